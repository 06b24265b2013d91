/*
 * Holds the same id and name as the domain Interest, with public fields and Lombok constructors.
 */
package com.dalnetra.sneakers.repository.remote.utility.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class InterestDto implements Serializable {
    public Integer id;
    public String name;
}
