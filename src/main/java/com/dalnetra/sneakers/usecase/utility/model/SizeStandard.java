/*
 * Serializable Lombok data pair of an integer id and a name, either of which may be null.
 */
package com.dalnetra.sneakers.usecase.utility.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SizeStandard implements Serializable {

    public Integer id;
    public String name;

}
