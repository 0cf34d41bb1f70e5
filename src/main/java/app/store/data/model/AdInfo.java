package app.store.data.model;

/** A native ad's render state: its type, labels, whether it was shown, its views and slot. */
public class AdInfo {
    public int adType;
    public boolean videoAd;
    public String label;
    public String subLabel;
    public boolean shown;
    public boolean viewsCleared;
    public boolean slotRecycled;

    public AdInfo(int adType, boolean videoAd) {
        this.adType = adType;
        this.videoAd = videoAd;
    }

    public int getAdType() { return adType; }
    public boolean isVideoAd() { return videoAd; }

    public void setLabels(String label, String subLabel) {
        this.label = label;
        this.subLabel = subLabel;
    }

    public void markShown() { shown = true; }
    public void clearViews() { viewsCleared = true; }
    public void recycleSlot() { slotRecycled = true; }
}
