/*
 * One review: nested reviewer details, project name, float rating and comment text.
 */
package com.dalnetra.sneakers.repository.remote.designer.dto;

import lombok.Data;

@Data
public class ReviewDto {
    public String id;
    public ReviewCreatorDto reviewer;
    public String projectName;
    public float rating;
    public String comment;
}
