/*
 * Role entry with internal name, display name and numeric id; Lombok adds accessors, equality and
 * both constructors.
 */
package com.dalnetra.sneakers.repository.remote.auth.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PublicRoleDto {

    public String name;
    public String displayName;
    /**
     * Boxed, so id may be null.
     */
    public Integer id;
}
