/*
 * Commenter details; the primitive int id defaults to 0, not null.
 */
package com.dalnetra.sneakers.domain.limited_edition;

import lombok.Data;

@Data
public class Creator {

    public int id;
    public String name;
    public String username;
    public String profileImageUri;
}
