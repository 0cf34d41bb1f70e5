package com.vivo.mobilead.splash.report;

import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the steps of the current splash load, event name and step, in order, and logs each. */
public class SplashReporter {
    private static final SplashReporter INSTANCE = new SplashReporter();
    private final List<String> steps = Collections.synchronizedList(new ArrayList<String>());

    public static SplashReporter getInstance() {
        return INSTANCE;
    }

    public void report(String eventName, String step) {
        steps.add(eventName + ":" + step);
        LogUtil.logDebug("SplashReporter", eventName + ":" + step);
    }

    public List<String> getSteps() {
        return new ArrayList<>(steps);
    }
}
