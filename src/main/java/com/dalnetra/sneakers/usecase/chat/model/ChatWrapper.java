/*
 * Generic holder pairing a list of items with an Integer count, with Lombok-generated accessors
 * and both constructors.
 */
package com.dalnetra.sneakers.usecase.chat.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ChatWrapper<T> {
    public Integer totalCount;
    public List<T> items;
}
