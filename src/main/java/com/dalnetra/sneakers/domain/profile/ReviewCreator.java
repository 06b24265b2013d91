/*
 * Describes a reviewer by numeric id, name, username and image.
 */
package com.dalnetra.sneakers.domain.profile;

import lombok.Data;

@Data
public class ReviewCreator {
    public int id;
    public String name;
    public String username;
    public String image;
}
