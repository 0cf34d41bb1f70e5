package app.store.data.ad;

import android.graphics.Bitmap;
import android.view.View;

/** One native ad to render: its info, message, image URL and either a media view or a bitmap. */
public class AdUnit {
    public AdInfo adInfo;
    public String message;
    public String imageUrl;
    public Bitmap bitmap;
    public View mediaView;
}
