/*
 * Serializable record of a revision id and an image download string.
 */
package com.dalnetra.sneakers.domain.revisions;

import lombok.Data;

import java.io.Serializable;

@Data
public class Revision implements Serializable {
    public String id;
    public String imageDownload;
}
