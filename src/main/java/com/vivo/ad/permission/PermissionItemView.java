/*
 * Builds and fills one row of a permission list: a title above a smaller description in a vertical
 * layout. createView creates the text views and stores them in fields, and bindData later copies
 * the current Permission model's title and description into them, so createView must run before
 * bindData. Each call to createView replaces the stored views with new ones.
 */
package com.vivo.ad.permission;

import com.vivo.ad.color.ColorParser;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PermissionItemView extends BaseItemView<Permission>{

    private LinearLayout container;
    private TextView titleView;
    private TextView describeView;

    public PermissionItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData() {
        Permission model = getModel();
        if(model!=null){
            titleView.setText(model.getTitle());
            // The description shown is the model's text followed by a decoded suffix.
            describeView.setText(model.getDescribe()+StringDecoder2.decode(new byte[]{},187));
        }
    }

    @Override
    public View createView() {
    	
        // With no context no views are built, so the title and description fields stay unset.
        if(context == null){
            return null;
        }
        
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
        titleView.setTextColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{},33)));
        
        describeView = new TextView(context);
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F);
        describeView.setTextColor(ColorParser.parseColor(StringDecoder2.decode(new byte[]{},164)));
        
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(titleView);
        container.addView(describeView);
        // Indents the row 20 dp from the left and 10 dp from the top, with no right or bottom
        // padding.
        container.setPadding(
                DensityUtils.dpToPx(context,20f),
                DensityUtils.dpToPx(context,10f),
                0,
                0
        );
        int width = DensityUtils.dpToPx(context, 38.33f);
        int height = DensityUtils.dpToPx(context, 23f);
        
        return container;
    }
}
