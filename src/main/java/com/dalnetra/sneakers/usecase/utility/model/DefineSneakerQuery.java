/*
 * Lombok query holder with a project flag and a nullable integer gender.
 */
package com.dalnetra.sneakers.usecase.utility.model;

import lombok.Data;

@Data
public class DefineSneakerQuery {

    public boolean forProject;
    public Integer gender;
}
