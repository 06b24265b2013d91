/*
 * Holds one revision's metadata for JSON mapping; Lombok supplies accessors, equality and the
 * empty and all-field constructors.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RevisionInfoDto {

    /**
     * The JSON key "creator" binds to this field, not "userInfoDto".
     */
    @JsonProperty("creator")
    public UserInfoDto userInfoDto;
    public String fileDownload;
    public String imageDownload;
    public String creationTime;
    public String id;
}
