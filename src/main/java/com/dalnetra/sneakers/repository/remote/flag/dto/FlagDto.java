package com.dalnetra.sneakers.repository.remote.flag.dto;

import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import i.f.a.a.u_2;
import lombok.Data;

@Data
public class FlagDto {

	private @u_2("contentId") String id;

	private @u_2 UserInfoDto flaggedUser;

	private @u_2("type") FlaggedContentTypeDto contentTypeDto;

	/**
	 * A plain String here, while FlagReasonDto holds flaggedBy as a UserInfoDto.
	 */
	private String flaggedBy;

	private String flagReason;

	private String creationTime;

}
