/*
 * Exception raised when a request gets no reply; its message names the request id.
 */
package com.ui.messaging;

public class MissingResponseException extends MessagingException {

  public MissingResponseException(String requestId) {
    super("Response missing for request - " + requestId);
  }
}
