/*
 * Holds a review: its reviewer, project name, float rating and comment.
 */
package com.dalnetra.sneakers.domain.profile;

import lombok.Data;

@Data
public class Review {
    public String id;
    public ReviewCreator reviewer;
    public String projectName;
    public float rating;
    public String comment;
}
