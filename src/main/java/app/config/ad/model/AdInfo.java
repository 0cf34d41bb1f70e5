package app.config.ad.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.base.log.Logger;

/** One native-ad request: its type and slot id, extras, and the events reported on it. */
public class AdInfo {
    public final String type;
    public final String slotId;
    public final HashMap<String, String> extras = new HashMap<>();
    /** Reported events, each {event, message, ext1, ext2}; failures start with "failure". */
    public final List<String[]> reports = new ArrayList<>();

    public AdInfo(String type, String slotId) {
        this.type = type;
        this.slotId = slotId;
    }

    public String getType() { return type; }
    public String getSlotId() { return slotId; }
    public HashMap<String, String> getExtras() { return extras; }

    public void track(String event, String message, String ext1, String ext2) {
        reports.add(new String[]{event, message, ext1, ext2});
        Logger.log(type + slotId, event + message);
    }

    public void trackFailure(String event, String message, String ext1, String ext2) {
        reports.add(new String[]{"failure", event, message, ext1, ext2});
        Logger.log(type + slotId, event + message);
    }
}
