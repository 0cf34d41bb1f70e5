/*
 * Makes sure ContextHelper has a context and ChannelStore holds a uuid, creating a random one on
 * the first setup; later calls keep the existing context and uuid.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.ContextHelper;

import java.util.UUID;

/** One-time setup at init: the helpers' context and this install's uuid. */
public final class UnionSdkSetup {

    private UnionSdkSetup() {
    }

    public static void setup(Context context) {
        if (ContextHelper.getContext() == null) {
            ContextHelper.init(context);
        }
        ChannelStore store = ChannelStore.getInstance(context);
        if (TextUtils.isEmpty(store.getUuid())) {
            store.setUuid(UUID.randomUUID().toString());
        }
    }
}
