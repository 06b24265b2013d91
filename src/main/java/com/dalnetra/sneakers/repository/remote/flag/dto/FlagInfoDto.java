package com.dalnetra.sneakers.repository.remote.flag.dto;

import i.f.a.a.u_2;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FlagInfoDto {

	private @u_2("contentId") String id;

	/**
	 * A bare Integer, where FlagDto holds a whole FlaggedContentTypeDto.
	 */
	private @u_2("type") Integer contentType;

}
