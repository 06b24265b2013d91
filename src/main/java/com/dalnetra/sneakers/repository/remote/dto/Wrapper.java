/*
 * Pairs a list of items with a totalCount; nothing here keeps the two consistent.
 */
package com.dalnetra.sneakers.repository.remote.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Wrapper<T> {

	private Integer totalCount;

	private List<T> items;

}
