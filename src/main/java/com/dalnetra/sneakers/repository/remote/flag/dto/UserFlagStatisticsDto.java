package com.dalnetra.sneakers.repository.remote.flag.dto;

import i.f.a.a.u_2;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UserFlagStatisticsDto {

    @u_2("reportCounts")
    public FlaggedContentStatisticsDto flaggedContentStatistics;

    @u_2("innapropriateCounts")
    public FlaggedContentStatisticsDto inappropriateContentStatistics;

    /**
     * An unset list is null rather than empty; check before iterating.
     */
    public List<UserHistorySanctionDto> sanctions;

    @u_2("reportCounts")
    public void setFlaggedContentStatistics(FlaggedContentStatisticsDto flaggedContentStatistics) {
        this.flaggedContentStatistics = flaggedContentStatistics;
    }

    @u_2("innapropriateCounts")
    public void setInappropriateContentStatistics(FlaggedContentStatisticsDto inappropriateContentStatistics) {
        this.inappropriateContentStatistics = inappropriateContentStatistics;
    }
}
