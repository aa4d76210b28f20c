/*
 * Precompiles one regular expression per static kind; SensitiveDataMasker reads them through
 * getPattern.
 */
package com.ui.redaction;

import java.util.regex.Pattern;

/**
 * The static kinds of sensitive data that SensitiveDataMasker hides, in the order it scans them.
 */
public enum SensitivePattern {
  EMAIL("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"),
  // 13 to 19 digits, alone or grouped by spaces or dashes.
  CARD_NUMBER("\\b\\d(?:[ -]?\\d){12,18}\\b"),
  IPV4("\\b(?:(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\b");

  private final Pattern pattern;

  SensitivePattern(String regex) {
    this.pattern = Pattern.compile(regex);
  }

  public Pattern getPattern() {
    return pattern;
  }
}
