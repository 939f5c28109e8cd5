/*
 * Plain holder that Gson fills from the local server's generic reply; both fields stay null when
 * absent.
 */
package br.com.pelvifen.api.models;

/**
 * Generic local server reply: {"success", "message"}.
 */
public class ApiResponse {

	private Boolean success;
	private String message;

	public ApiResponse() {
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
