/*
 * Slim flag reference keyed by "contentId", whose "type" is a bare Integer rather than the
 * FlaggedContentTypeDto object that FlagDto uses.
 */
package com.dalnetra.sneakers.repository.remote.flag.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FlagInfoDto {

	private @JsonProperty("contentId") String id;

	private @JsonProperty("type") Integer contentType;

}
