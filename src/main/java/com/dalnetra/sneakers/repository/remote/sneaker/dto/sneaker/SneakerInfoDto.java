/*
 * Holds standard, gender and model id values; the int fields default to zero when unset.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerInfoDto {

    public int Standard;

    public int Gender;

    public String ModelId;

}
