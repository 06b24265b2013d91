/*
 * Id and name pair that FlagDto fills from its "type" field.
 */
package com.dalnetra.sneakers.repository.remote.flag.dto;

import lombok.Data;

@Data
public class FlaggedContentTypeDto {

	private Integer id;

	private String name;

}
