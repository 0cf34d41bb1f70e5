/*
 * Holds UTF-8 as the plug-in's text charset under two names that refer to the same Charset object.
 */
package com.qq.e.comm.plugin.constants;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The plug-in's text charset. */
public final class CharsetConstants {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
    public static final Charset CHARSET = DEFAULT_CHARSET;

    private CharsetConstants() {
    }
}
