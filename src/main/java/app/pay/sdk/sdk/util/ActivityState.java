package app.pay.sdk.sdk.util;

/** The game Activity's state as the pay SDK sees it (4 once created). */
public class ActivityState {
    private static volatile int state;

    public static void setState(int value) {
        state = value;
    }

    public static int getState() {
        return state;
    }
}
