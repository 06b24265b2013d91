/*
 * Describes one past sanction: the action taken, the user who created it, and when.
 */
package com.dalnetra.sneakers.repository.remote.flag.dto;

import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UserHistorySanctionDto {

    public SanctionInfoDto action;

    @JsonProperty("creatorUser")
    public UserInfoDto userInfo;

    /**
     * Kept as the raw JSON string, with no date parsing here.
     */
    public String creationTime;

    @JsonProperty("creatorUser")
    public void setUserInfo(UserInfoDto userInfo) {
        this.userInfo = userInfo;
    }
}
