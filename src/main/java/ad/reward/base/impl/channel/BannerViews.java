package ad.reward.base.impl.channel;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the banner agent. */
public class BannerViews {
    /** Takes a view out of its parent. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
