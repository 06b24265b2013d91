/*
 * Serializable category with a boxed Integer id that may be null; the all-args constructor takes
 * id, then name.
 */
package com.dalnetra.sneakers.domain.sneaker;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerCategory implements Serializable {

    public Integer id;

    public String name;

}
