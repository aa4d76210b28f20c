/*
 * Tests SensitiveDataMasker with and without client tokens: static kinds become **static-hidden**
 * and tokens become **dynamic-hidden**.
 */
package com.ui.redaction;

import org.junit.jupiter.api.Test;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SensitiveDataMaskerTest {

  @Test
  void masksStaticKindsAndClientTokens() {
    SensitiveDataMasker masker = new SensitiveDataMasker(() -> Set.of("Bob"));

    assertEquals("**dynamic-hidden** at **static-hidden** paid **static-hidden** from **static-hidden** today",
        masker.redact("Bob at bob.smith@mail.example.org paid 4111-1111-1111-1111 from 192.168.12.255 today"));
  }

  @Test
  void emptyTokensMaskOnlyTheStaticKinds() {
    SensitiveDataMasker masker = new SensitiveDataMasker(ClientDataProvider.EMPTY_TOKENS);

    assertEquals("Bob paid **static-hidden**", masker.redact("Bob paid 4111111111111111"));
    // Twelve digits fall short of the 13 a card needs, and 1.2.3 has only three parts, so nothing
    // here is masked.
    assertEquals("order 123456789012 of 3 items, version 1.2.3",
        masker.redact("order 123456789012 of 3 items, version 1.2.3"));
    // The 15 grouped digits match the card pattern, while 300 is out of range for an IPv4 octet.
    assertEquals("card **static-hidden**, host 300.1.1.1", masker.redact("card 3782 822463 10005, host 300.1.1.1"));
  }
}
