package com.dalnetra.sneakers.domain.flag;

import com.dalnetra.sneakers.domain.profile.UserInfo;

import lombok.Data;

import s.c.a.b;

@Data

public class FlagReason {

    public UserInfo flaggedBy;
    public String reason;
    public b creationTime;
}
