/*
 * Backs the feedback list with its own copy of AdNode items. setItems and setSubItems both replace
 * the whole list and redraw, so going one level deeper swaps the rows rather than adding to them.
 * Each row is a plain TextView with fixed padding and 14dp text.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.ad.model.AdNode;
import com.vivo.mobilead.util.DensityUtils;

import java.util.ArrayList;

/** Rows of the feedback list: one text row per AdNode, showing its label. */
public class ItemAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AdNode> items = new ArrayList<>();

    public ItemAdapter(Context context) {
        this.context = context;
    }

    /** Shows the top-level nodes. */
    public void setItems(ArrayList<AdNode> list) {
        replace(list);
    }

    /** Shows the children of the node picked. */
    public void setSubItems(ArrayList<AdNode> list) {
        replace(list);
    }

    /**
     * The list passed in is copied, so later changes to it don't reach the adapter; null just
     * clears the rows.
     */
    private void replace(ArrayList<AdNode> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdNode getItem(int position) {
        // Out-of-range positions give null instead of throwing, and getView then shows an empty
        // row.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; padding and text size are set again each time, so new and
        // reused rows look the same.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padH = DensityUtils.dpToPx(context, 20.33f);
        int padV = DensityUtils.dpToPx(context, 13f);
        view.setPadding(padH, padV, padH, padV);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        AdNode node = getItem(position);
        view.setText(node == null ? "" : node.getLabel());
        return view;
    }
}
