package com.dalnetra.sneakers.repository.remote.flag.dto;

import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import i.f.a.a.u_2;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class FlaggedUserDto {

    @u_2("user")
    public UserInfoDto flaggedUserInfoDto;
    /**
     * Boxed counts stay null when unset, and unboxing a null throws.
     */
    @u_2("numberOfFlags")
    public Integer flagsNumber;
    @u_2("numberOfInappropriate")
    public Integer flaggedContentNumber;
    public Boolean isBanned;

    @u_2("user")
    public void setFlaggedUserInfoDto(UserInfoDto flaggedUserInfoDto) {
        this.flaggedUserInfoDto = flaggedUserInfoDto;
    }

    @u_2("numberOfFlags")
    public void setFlagsNumber(Integer flagsNumber) {
        this.flagsNumber = flagsNumber;
    }

    @u_2("numberOfInappropriate")
    public void setFlaggedContentNumber(Integer flaggedContentNumber) {
        this.flaggedContentNumber = flaggedContentNumber;
    }
}
