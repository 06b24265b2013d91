/*
 * Generic envelope for a remote call's outcome: either a result, with success set to true, or an
 * error, with success cleared.
 */
package com.dalnetra.sneakers.repository.remote.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BasicResponse<T> {

	private T result;

	private String targetUrl;

	private boolean success;

	private ErrorResponse error;

	private boolean unAuthorizedRequest;

	/**
	 * Setting success here means callers need not pass it, and error stays null.
	 */
	public BasicResponse(T result) {
		this.result = result;
		success = true;
	}

	public BasicResponse(boolean success) {
		this.success = success;
	}

	public BasicResponse(ErrorResponse error) {
		success = false;
		this.error = error;
	}

}
