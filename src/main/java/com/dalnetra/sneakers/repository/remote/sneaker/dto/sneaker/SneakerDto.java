/*
 * Carries a sneaker's gender, model, size and id; genderId and sneakerId map to the JSON keys
 * "gender" and "id".
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerDto {

    @JsonProperty("gender")
    public Integer genderId;
    public String modelId;
    public Integer sizeId;

    @JsonProperty("id")
    public String sneakerId;

    /**
     * Sets every field except sneakerId, which stays null.
     */
    public SneakerDto(Integer genderId, String modelId, Integer sizeId) {
        this.modelId = modelId;
        this.genderId = genderId;
        this.sizeId = sizeId;
    }
}
