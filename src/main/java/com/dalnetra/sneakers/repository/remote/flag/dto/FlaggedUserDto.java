/*
 * Holds one user's moderation summary as read from JSON: the user record, the flag and
 * inappropriate-content counts, and the ban state. Lombok generates the accessors, while the
 * explicit setters tie each renamed JSON key to its field.
 */
package com.dalnetra.sneakers.repository.remote.flag.dto;

import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class FlaggedUserDto {

    @JsonProperty("user")
    public UserInfoDto flaggedUserInfoDto;
    @JsonProperty("numberOfFlags")
    public Integer flagsNumber;
    @JsonProperty("numberOfInappropriate")
    public Integer flaggedContentNumber;
    /**
     * Has no annotation, so its JSON key is the field name, and it stays null when that key is
     * absent.
     */
    public Boolean isBanned;

    @JsonProperty("user")
    public void setFlaggedUserInfoDto(UserInfoDto flaggedUserInfoDto) {
        this.flaggedUserInfoDto = flaggedUserInfoDto;
    }

    @JsonProperty("numberOfFlags")
    public void setFlagsNumber(Integer flagsNumber) {
        this.flagsNumber = flagsNumber;
    }

    @JsonProperty("numberOfInappropriate")
    public void setFlaggedContentNumber(Integer flaggedContentNumber) {
        this.flaggedContentNumber = flaggedContentNumber;
    }
}
