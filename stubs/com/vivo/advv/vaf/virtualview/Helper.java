// Stand-in for the VirtualView renderer's helpers: right-to-left gravity.
package com.vivo.advv.vaf.virtualview;

public class Helper {
    public static class RtlHelper {
        // Gravity bits of a template: 1 left, 2 right
        public static int resolveRtlGravity(int gravity) {
            if ((gravity & 1) != 0) {
                return (gravity & ~1) | 2;
            }
            if ((gravity & 2) != 0) {
                return (gravity & ~2) | 1;
            }
            return gravity;
        }
    }
}
