/*
 * Flag report read from JSON: id maps from "contentId" and contentTypeDto from "type", while
 * flaggedBy stays a plain string, unlike FlagReasonDto's user object.
 */
package com.dalnetra.sneakers.repository.remote.flag.dto;

import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class FlagDto {

	private @JsonProperty("contentId") String id;

	private @JsonProperty UserInfoDto flaggedUser;

	private @JsonProperty("type") FlaggedContentTypeDto contentTypeDto;

	private String flaggedBy;

	private String flagReason;

	private String creationTime;

}
