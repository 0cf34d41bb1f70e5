package ad.reward.base.impl.channel;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the banner agent. */
public class AdTypes {
    /** Takes a view out of its parent. */
    public static void onImageLoaded(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
