/*
 * Reports whether opening the community succeeded, with a reason and a jump URL.
 */
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean succeeded, String reason, String jumpUrl);
}
