/*
 * Holds a gender option as an Integer id and a name, and implements Serializable for Java
 * serialization.
 */
package com.dalnetra.sneakers.repository.remote.utility.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GenderDto implements Serializable {
    public Integer id;
    public String name;
}
