/*
 * Holds one item read from remote JSON by Jackson, with nested image entries and designer data as
 * their own DTOs. @JsonProperty maps the keys likes, comments and canContact onto differently
 * named fields, and Lombok @Data adds accessors.
 */
package com.dalnetra.sneakers.repository.remote.limited_edition;

import androidx.annotation.Keep;

import com.dalnetra.sneakers.repository.remote.designer.dto.DesignerDto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Keep
@Data
public class BrinoRaDto {

    public String thumbnail;
    public String id;
    public String name;
    public double price;
    public String description;
    public String brand;
    public String model;
    public List<String> genders;
    public List<BrinoRaImageDto> images;
    /**
     * A missing likes key leaves this primitive at 0, not null.
     */
    @JsonProperty("likes")
    public int numberOfLikes;
    public boolean liked;
    @JsonProperty("comments")
    public int numberOfComments;
    @JsonProperty("canContact")
    public boolean allowedToContact;
    public String conversationId;
    public String creationTime;
    public DesignerDto designer;
}
