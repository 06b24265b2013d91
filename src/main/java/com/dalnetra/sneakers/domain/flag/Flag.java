/*
 * Holds one flag record: the flagged user, who raised it, the content type, the reason text and a
 * Joda creation time. Lombok @Data generates accessors, equals, hashCode and toString from these
 * fields.
 */
package com.dalnetra.sneakers.domain.flag;

import com.dalnetra.sneakers.domain.enums.FlaggedContentType;
import com.dalnetra.sneakers.domain.profile.UserInfo;

import java.io.Serializable;

import lombok.Data;

import org.joda.time.DateTime;

@Data
public class Flag implements Serializable {

    public String id;
    public UserInfo flaggedUser;

    /**
     * A plain String, unlike flaggedUser, which holds a full UserInfo.
     */
    public String flaggedBy;
    public FlaggedContentType flaggedContentType;

    public String flagReason;
    public DateTime creationTime;

}
