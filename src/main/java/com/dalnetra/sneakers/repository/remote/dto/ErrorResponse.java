/*
 * Error payload inside BasicResponse; Jackson ignores details and validationErrors, so only code
 * and message are read or written.
 */
package com.dalnetra.sneakers.repository.remote.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ErrorResponse {
    private int code;

    private String message;

    private @JsonIgnore String details;

    private @JsonIgnore String validationErrors;
}
