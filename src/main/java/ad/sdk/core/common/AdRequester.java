package ad.sdk.core.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.reward.impl.base.AdHost;

/**
 * Who asked to open an ad: the Activity to show it over. A banner's view goes into that
 * Activity's content, at its bottom unless the view's own layout params say otherwise.
 */
public interface AdRequester extends ad.sdk.common.base.RewardAdHost,
        game.sdk.base.bean.InterstitialAdHost, AdHost {
    @Override
    Activity getActivity();

    @Override
    default void decode(View view, String tag) {
        Activity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        view.setTag(tag);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() != null) {
            content.addView(view, view.getLayoutParams());
        } else {
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }
}
