/*
 * Describes a page request: a filter of any type, how many results to return and how many to skip.
 */
package com.dalnetra.sneakers.usecase;

import androidx.annotation.Keep;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Keep
public class PaginationQuery<T> {
    public T filter;
    public int resultCount;
    public int skipCount;

    /**
     * Query without a filter.
     */
    public PaginationQuery(int resultCount, int skipCount) {
        // filter keeps its default null here.
        this.resultCount = resultCount;
        this.skipCount = skipCount;
    }
}
