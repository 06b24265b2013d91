/*
 * Message type id and name, read through Lombok-generated accessors.
 */
package com.dalnetra.sneakers.repository.remote.chat.dto;

import lombok.Data;

@Data
public class MessageTypeDto {

    private Integer id;

    private String name;
}
