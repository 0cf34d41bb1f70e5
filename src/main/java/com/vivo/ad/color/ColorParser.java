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

    public static int parseColor(String colorString) {
        return Color.parseColor(colorString);
    }
}
