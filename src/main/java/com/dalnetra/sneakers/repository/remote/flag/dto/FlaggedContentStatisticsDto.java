/*
 * Flag counts per content type, with each JSON key mapped to a field carrying a Count suffix;
 * boxed Integers stay null when a key is absent.
 */
package com.dalnetra.sneakers.repository.remote.flag.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class FlaggedContentStatisticsDto {

	private @JsonProperty("profile") Integer profileCount;

	private @JsonProperty("project") Integer projectCount;

	private @JsonProperty("brinoRa") Integer brinoRaCount;

	private @JsonProperty("comment") Integer commentCount;

	private @JsonProperty("review") Integer reviewCount;

}
