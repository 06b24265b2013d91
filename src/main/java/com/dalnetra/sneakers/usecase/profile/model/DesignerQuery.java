/*
 * Bundles a text filter with two int counts; with the no-args constructor both counts start at
 * zero.
 */
package com.dalnetra.sneakers.usecase.profile.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DesignerQuery {

    public String filter;
    public int resultCount;
    public int skipCount;
}
