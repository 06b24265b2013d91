/*
 * Page request that pairs a result limit with a date-time string instead of a skip count.
 */
package com.dalnetra.sneakers.usecase;

import androidx.annotation.Keep;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Keep
public class TimestampPaginationQuery {
    public int resultCount;
    public String dateTime;
}
