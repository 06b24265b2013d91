package com.dalnetra.sneakers.usecase.auth.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Role model to deal with server application.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PublicRole {

    /**
     * Role name
     */
    public String name;

    /**
     * role id
     */
    public Integer id;
}
