/*
 * Two mutable static flags shared process-wide, each starting as false.
 */
package ouid.sdk.core.device.id;

public class InitState {
    public static boolean initialized = false;

    public static boolean supported = false;

}
