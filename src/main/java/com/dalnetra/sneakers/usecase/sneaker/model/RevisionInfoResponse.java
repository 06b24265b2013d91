/*
 * Serializable response describing a revision by id, creator info, file and image download values,
 * and a creation time kept as a string.
 */
package com.dalnetra.sneakers.usecase.sneaker.model;

import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RevisionInfoResponse implements Serializable {

    public UserInfoDto creator;

    public String fileDownload;

    public String imageDownload;

    public String creationTime;

    public String id;
}
