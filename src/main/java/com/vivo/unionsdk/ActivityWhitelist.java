package com.vivo.unionsdk;

import com.vivo.unionsdk.ui.UnionActivity;

/** Activities on which the assist view is tracked: every game activity, not the SDK's own page host. */
public final class ActivityWhitelist {

    private ActivityWhitelist() {
    }

    public static boolean isWhitelisted(String className) {
        return className != null && !UnionActivity.class.getCanonicalName().equals(className);
    }
}
