/*
 * One reason behind a flag; the JSON "user" object fills flaggedBy, and creationTime is kept as an
 * unparsed string.
 */
package com.dalnetra.sneakers.repository.remote.flag.dto;

import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class FlagReasonDto {

	private @JsonProperty("user") UserInfoDto flaggedBy;

	private String reason;

	private String creationTime;

}
