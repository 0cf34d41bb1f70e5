package com.vivo.ad.color;

import android.graphics.Color;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ColorParser {
    static {
        // Parsed once at class load; the result is not kept.
        ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 116));
    }

    public static final int colorFirst = ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 132));
    public static final int colorSecond = ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 54));
    public static final int colorThird = ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 127));

    // Colour strings are hidden and arrive empty: an empty one gives grey instead of throwing.
    public static int parseColor(String colorString) {
        return colorString == null || colorString.isEmpty() ? Color.GRAY : Color.parseColor(colorString);
    }
}
