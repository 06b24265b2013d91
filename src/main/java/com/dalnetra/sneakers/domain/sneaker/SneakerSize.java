/*
 * Serializable size pairing an Integer id with a name, with Lombok supplying accessors and
 * field-based equality.
 */
package com.dalnetra.sneakers.domain.sneaker;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerSize implements Serializable {

    public Integer id;

    public String name;

}
