package com.dalnetra.sneakers.repository.remote.flag.dto;

import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import i.f.a.a.u_2;
import lombok.Data;

@Data
public class FlagReasonDto {

	private @u_2("user") UserInfoDto flaggedBy;

	private String reason;

	/**
	 * Kept as an unparsed String; this class does no date conversion.
	 */
	private String creationTime;

}
