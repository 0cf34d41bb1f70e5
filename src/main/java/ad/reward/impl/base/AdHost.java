package ad.reward.impl.base;

import android.app.Activity;
import android.view.View;

/** Who asked for a banner: its Activity, and where the banner view goes. */
public interface AdHost {
    Activity getActivity();

    void decode(View view, String tag);
}
