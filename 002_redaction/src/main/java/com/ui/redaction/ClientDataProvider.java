/*
 * Supplies literal strings to hide; EMPTY_TOKENS always returns an empty set.
 */
package com.ui.redaction;

import java.util.Collections;
import java.util.Set;

public interface ClientDataProvider {
    ClientDataProvider EMPTY_TOKENS = Collections::emptySet;

    Set<String> getTokensToHide();
}
