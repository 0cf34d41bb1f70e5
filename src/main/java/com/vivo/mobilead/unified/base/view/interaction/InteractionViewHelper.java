package com.vivo.mobilead.unified.base.view.interaction;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdEndCardPlugin;

/**
 * Adds the hint of an ad's interaction to the ad's media: a tap on it completes the interaction with the
 * distance the end-card strip measured.
 */
public class InteractionViewHelper {

    /** Adds the hint to anchor and returns its view id. */
    public static int addInteractionView(final InteractionListener listener, final int position, final AdItem adItem,
                                         Context context, ViewGroup anchor, final AdEndCardPlugin plugin) {
        TextView hint = new TextView(context);
        int id = View.generateViewId();
        hint.setId(id);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        if (adItem != null) {
            hint.setText(adItem.getTitle());
        }
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInteractionClick(position, plugin == null ? 0 : plugin.getZ(), v,
                            (int) (plugin == null ? 0 : plugin.getX()), (int) (plugin == null ? 0 : plugin.getY()), 0, 0);
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        anchor.addView(hint, params);
        return id;
    }
}
