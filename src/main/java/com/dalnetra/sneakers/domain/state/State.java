/*
 * A state's id and name, Serializable, with Lombok accessors, equality and constructors.
 */
package com.dalnetra.sneakers.domain.state;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class State implements Serializable {

    public Integer id;

    public String name;
}
