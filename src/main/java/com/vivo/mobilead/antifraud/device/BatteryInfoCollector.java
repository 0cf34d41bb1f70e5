/*
 * Reads the current sticky broadcast for a filter action built at run time, using the shared
 * context held by ContextHolder, and copies five integer extras from it into a map under their own
 * keys. A missing context or broadcast, or any exception, returns whatever has been filled so far,
 * which may be an empty map.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;
import com.vivo.mobilead.antifraud.report.ContextHolder;

public final class BatteryInfoCollector {
    public static Map<String, Integer> collectBatteryInfo() {
        final Map map = new HashMap();
        try {
            Context context = ContextHolder.context;
            if (context == null) {
                return map;
            }
            // Passing a null receiver registers nothing and only returns the last sticky intent
            // matching the filter, or null if there is none.
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder2.decode(new byte[]{}, 2)));
            if (intent == null) {
                return map;
            }
            int intExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 166), 0);
            int intExtra2 = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 25), 0);
            // This extra falls back to 100 when absent, while the other four fall back to 0.
            int intExtra3 = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 87), 100);
            int intExtra4 = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 88), 0);
            int intExtra5 = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 10), 0);
            // The keys are decoded separately from the extra names, so a stored key need not equal
            // the name it was read from.
            map.put(StringDecoder.decode(new byte[]{}, 159), intExtra);
            map.put(StringDecoder.decode(new byte[]{}, 181), intExtra2);
            map.put(StringDecoder.decode(new byte[]{}, 63), intExtra3);
            map.put(StringDecoder2.decode(new byte[]{}, 84), intExtra4);
            map.put(StringDecoder2.decode(new byte[]{}, 3), intExtra5);
        } catch (Exception e) {
        }
        return map;
    }
}
