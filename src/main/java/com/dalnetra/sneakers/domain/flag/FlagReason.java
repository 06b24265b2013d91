/*
 * Pairs a reason string with the flagging user's UserInfo and a creation time; unlike Flag, it
 * does not implement Serializable.
 */
package com.dalnetra.sneakers.domain.flag;

import com.dalnetra.sneakers.domain.profile.UserInfo;

import lombok.Data;

import org.joda.time.DateTime;

@Data

public class FlagReason {

    public UserInfo flaggedBy;
    public String reason;
    public DateTime creationTime;
}
