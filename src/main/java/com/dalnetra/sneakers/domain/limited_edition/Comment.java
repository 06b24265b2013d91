/*
 * A comment's text, creation time and commenter, with Lombok no-argument and all-field
 * constructors.
 */
package com.dalnetra.sneakers.domain.limited_edition;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.joda.time.DateTime;

@Data
@NoArgsConstructor
@AllArgsConstructor

public class Comment {

    public String id;

    public String text;
    public DateTime creationTime;
    public Creator commenter;

    /**
     * Sets only the text, so id, creationTime and commenter stay null.
     */
    public Comment(String text) {
        this.text = text;
    }
}
