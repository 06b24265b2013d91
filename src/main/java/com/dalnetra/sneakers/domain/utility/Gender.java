/*
 * Serializable gender value built as id then name by the all-args constructor, and compared by
 * both field values through Lombok equals.
 */
package com.dalnetra.sneakers.domain.utility;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Gender implements Serializable {

    public Integer id;

    public String name;
}
