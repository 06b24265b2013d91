/*
 * Wraps a generic pagination query together with an ordering option, passed in through the single
 * constructor.
 */
package com.dalnetra.sneakers.usecase.limited_edition.model;

import com.dalnetra.sneakers.usecase.PaginationQuery;

import lombok.Data;

@Data
public class PaginationBrinoRaQuery<T> {
    public final PaginationQuery<T> paginationQuery;
    /**
     * Boxed Integer, so it may be null.
     */
    public final Integer orderingOption;

    public PaginationBrinoRaQuery(PaginationQuery<T> paginationQuery, Integer orderingOption) {
        this.paginationQuery = paginationQuery;
        this.orderingOption = orderingOption;
    }
}
