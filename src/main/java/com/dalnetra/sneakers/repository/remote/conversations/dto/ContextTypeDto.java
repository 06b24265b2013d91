/*
 * Context type id and name, read through Lombok-generated accessors.
 */
package com.dalnetra.sneakers.repository.remote.conversations.dto;

import lombok.Data;

@Data
public class ContextTypeDto {

    private Integer id;

    private String name;
}
