/*
 * Holds a designer's profile: id, name, username, image, rating, biography, counts of designs,
 * followers and reviews, and whether the user follows them. Lombok supplies the accessors and a
 * no-argument constructor.
 */
package com.dalnetra.sneakers.domain.profile;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Serializable because BrinoRa holds one. Lombok's equals compares every field.
 */
@NoArgsConstructor
@Data
public class Designer implements Serializable {
    public int id;
    public String name;
    public String username;
    public String image;
    public float rating;
    public String biography;
    public int numberOfDesigns;
    public int numberOfFollowers;
    public int numberOfReviews;
    public boolean followed;
    public String creationTime;
}
