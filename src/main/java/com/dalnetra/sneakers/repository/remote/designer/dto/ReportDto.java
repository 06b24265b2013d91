/*
 * Carries one JSON-bound id, held as a string, with Lombok accessors.
 */
package com.dalnetra.sneakers.repository.remote.designer.dto;

import lombok.Data;

@Data
public class ReportDto {
    public String id;
}
