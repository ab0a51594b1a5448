/*
 * Holds the single charset the body processors encode and decode with, in a class that cannot be
 * instantiated.
 */
package com.ixbevo.network.gateway.processor.body;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The body processors' encoding: their bodies are JSON in UTF-8. */
final class BodyConstants {
    static final Charset CHARSET = StandardCharsets.UTF_8;

    private BodyConstants() {
    }
}
