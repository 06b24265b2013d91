package com.dalnetra.sneakers.repository.remote.dto;

import i.f.a.a.o_2;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ErrorResponse {
    /**
     * A plain int, so a missing code reads as 0.
     */
    private int code;

    private String message;

    private @o_2 String details;

    private @o_2 String validationErrors;
}
