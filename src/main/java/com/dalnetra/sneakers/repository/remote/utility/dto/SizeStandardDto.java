/*
 * Holds one size standard as an Integer id and a name, with Lombok-generated accessors.
 */
package com.dalnetra.sneakers.repository.remote.utility.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SizeStandardDto {
    public Integer id;
    public String name;
}
