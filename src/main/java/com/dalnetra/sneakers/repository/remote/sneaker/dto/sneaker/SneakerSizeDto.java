/*
 * Pairs a numeric size id with its name; it implements Serializable, so instances can be
 * Java-serialized.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerSizeDto implements Serializable {
    public Integer id;
    public String name;
}
