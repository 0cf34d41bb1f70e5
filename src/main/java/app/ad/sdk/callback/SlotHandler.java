package app.ad.sdk.callback;

public class SlotHandler {

    // The slot index this handler serves.
    public int index;

    public void setIndex(int index) {
        this.index = index;
    }
}
