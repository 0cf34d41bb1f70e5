/*
 * Broadcast receiver that acts on intents whose action equals a decoded constant and that carry a
 * data URI. It passes the URI's scheme-specific part to ActivityTracker.checkPageTimeout.
 */
package com.vivo.mobilead.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import guard.strings.strings.codec.codec.StringDecoder2;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(StringDecoder2.decode(new byte[0], 144)) && intent.getData() != null) {
            // For a URI written scheme:rest, getSchemeSpecificPart returns rest, which is looked
            // up as a pageMap key.
            ActivityTracker.getInstance().checkPageTimeout(intent.getData().getSchemeSpecificPart());
        }
    }
}
