package com.dalnetra.sneakers.repository.remote.flag.dto;

import i.f.a.a.u_2;
import lombok.Data;

@Data
public class FlaggedContentStatisticsDto {

	/**
	 * The counts are boxed Integers, so each may be null rather than 0.
	 */
	private @u_2("profile") Integer profileCount;

	private @u_2("project") Integer projectCount;

	private @u_2("brinoRa") Integer brinoRaCount;

	private @u_2("comment") Integer commentCount;

	private @u_2("review") Integer reviewCount;

}
