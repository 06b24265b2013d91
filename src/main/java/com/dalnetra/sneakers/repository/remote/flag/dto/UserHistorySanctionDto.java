package com.dalnetra.sneakers.repository.remote.flag.dto;

import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import i.f.a.a.u_2;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UserHistorySanctionDto {

    public SanctionInfoDto action;

    @u_2("creatorUser")
    public UserInfoDto userInfo;

    /**
     * creationTime stays a raw String; nothing here parses it.
     */
    public String creationTime;

    @u_2("creatorUser")
    public void setUserInfo(UserInfoDto userInfo) {
        this.userInfo = userInfo;
    }
}
