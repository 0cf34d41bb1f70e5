package guard.state.cipher.flags.cipher;

/** Keeps the game's two open-mode switches as they stood when the last app-store jump started. */
public final class OpenStateRecorder {
    private static volatile boolean x5Open;
    private static volatile boolean x6Open;
    private static volatile long recordTime;

    private OpenStateRecorder() {
    }

    public static void record(boolean x5, boolean x6) {
        x5Open = x5;
        x6Open = x6;
        recordTime = System.currentTimeMillis();
    }
}
