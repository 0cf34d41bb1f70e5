package app.ad.sdk.callback;

public class StringDecoder2 {

    // The slot index this handler serves.
    public int index;

    public void setIndex(int index) {
        this.index = index;
    }
}
