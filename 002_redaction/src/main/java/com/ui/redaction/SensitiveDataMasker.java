package com.ui.redaction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * To redact a string, instantiate the redactor and invoke the redact method.
 * Static tokens are matched based on the enum identifiers and dynamic tokens
 * are provided by the {@code ClientDataProvider}.
 */
public class SensitiveDataMasker {

  private final ClientDataProvider clientDataProvider;

  public SensitiveDataMasker(ClientDataProvider clientDataProvider) {
    this.clientDataProvider = clientDataProvider;
  }

  /**
   * Masks sensitive data in the input string based on defined static and dynamic patterns.
   * Static patterns are defined in the {@code SensitivePattern} enum, while dynamic tokens are
   * retrieved from the {@code clientDataProvider}. This method scans the input message for all
   * occurrences of the defined sensitive patterns and replaces them with a predefined redaction
   * marker.
   *
   * @param message the input string that may contain sensitive data
   * @return a string where sensitive information has been replaced with redaction markers
   */
  public String redact(String message) {
    String finalMessage = message;
    for (SensitivePattern identifier : SensitivePattern.values()) {
      var stringBuilder = new StringBuilder();
      Pattern pattern = identifier.getPattern();
      // Each pattern scans the output of the previous one, so later patterns see earlier redaction
      // markers.
      Matcher matcher = pattern.matcher(finalMessage);
      while (matcher.find()) {
        var match = matcher.group();
        // A find is replaced only if the pattern also matches the found text on its own; otherwise
        // the next append copies it unchanged.
        if (pattern.matcher(match).matches()) {
          matcher.appendReplacement(stringBuilder, "**static-hidden**");
        }
      }
      matcher.appendTail(stringBuilder);
      finalMessage = stringBuilder.toString();
    }
    // Tokens are replaced literally and after static masking, so text already masked can no longer
    // match.
    for (String token : clientDataProvider.getTokensToHide()) {
      finalMessage = finalMessage.replace(token, "**dynamic-hidden**");
    }
    return finalMessage;
  }
}
