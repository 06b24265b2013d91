package com.dalnetra.sneakers.domain.project;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class Regions {
    public String name;
    public String defuseUrl;
    public String borderUrl;
    public String normalUrl;
    public String specularUrl;
    public String regionIndex;
    public String regionName;
    public int id;

    // Falls back to the plain name when no region name is set
    public String getRegionName() {
        // Only null falls back; an empty regionName is returned as is, and if both are null the
        // result is null.
        if (regionName != null) {
            return regionName;
        }
        return name;
    }
}
