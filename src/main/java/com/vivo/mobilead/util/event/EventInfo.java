/*
 * Holds an event's integer type and string key, built either directly or from an Intent's extras.
 */
package com.vivo.mobilead.util.event;

import android.content.Intent;

import guard.strings.strings.codec.codec.StringDecoder2;

public class EventInfo {

    public int type;
    public String key;

    public EventInfo(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    /**
     * A null intent leaves type 0 and key null, and a missing type extra also gives 0.
     */
    public EventInfo(Intent intent) {
        if (null != intent) {
            type = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 161), 0);
            key = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 165));
        }
    }

}
