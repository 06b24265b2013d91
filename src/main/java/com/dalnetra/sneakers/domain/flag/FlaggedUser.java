/*
 * Summarises a flagged user with their info, flag and flagged-content counts, and ban status.
 */
package com.dalnetra.sneakers.domain.flag;

import com.dalnetra.sneakers.domain.profile.UserInfo;

import java.io.Serializable;

import lombok.Data;

@Data

public class FlaggedUser implements Serializable {

    public UserInfo flaggedUserInfo;
    /**
     * Boxed Integer and Boolean fields stay null, not 0 or false, until they are set.
     */
    public Integer flagsNumber;
    public Integer flaggedContentNumber;
    public Boolean isBanned;

}
