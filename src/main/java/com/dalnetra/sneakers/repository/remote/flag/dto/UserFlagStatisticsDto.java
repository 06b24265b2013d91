/*
 * Groups a user's moderation history: two blocks of the same statistics type, one for reports and
 * one for inappropriate content, plus the list of sanctions applied.
 */
package com.dalnetra.sneakers.repository.remote.flag.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UserFlagStatisticsDto {

    @JsonProperty("reportCounts")
    public FlaggedContentStatisticsDto flaggedContentStatistics;

    /**
     * Bound to this exact JSON key, which differs from the field name, so changing either side
     * stops the value from being read.
     */
    @JsonProperty("innapropriateCounts")
    public FlaggedContentStatisticsDto inappropriateContentStatistics;

    public List<UserHistorySanctionDto> sanctions;

    @JsonProperty("reportCounts")
    public void setFlaggedContentStatistics(FlaggedContentStatisticsDto flaggedContentStatistics) {
        this.flaggedContentStatistics = flaggedContentStatistics;
    }

    @JsonProperty("innapropriateCounts")
    public void setInappropriateContentStatistics(FlaggedContentStatisticsDto inappropriateContentStatistics) {
        this.inappropriateContentStatistics = inappropriateContentStatistics;
    }
}
