/*
 * Defines an unchecked exception that may carry a message text.
 */
package com.ui.messaging;

public class MessagingException extends RuntimeException {

  public MessagingException() {
  }

  public MessagingException(String message) {
    super(message);
  }
}
