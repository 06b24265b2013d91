/*
 * Pairs a sanction's numeric id with its name, as read from JSON.
 */
package com.dalnetra.sneakers.repository.remote.flag.dto;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SanctionInfoDto {

    public String name;
    public Integer id;
}
