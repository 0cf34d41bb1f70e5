package app.ad.sdk.model;

/** An ad slot handed to the per-format ad handlers: its id and position. */
public class AdSlot {
    private final String id;
    private final int position;

    public AdSlot(String id, int position) {
        this.id = id;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }
}
