/*
 * Shows a rounded, fixed-width list of an ad item's image nodes as a dialog, with one level of
 * drill-down. Builder gathers the model, source id and listeners, creates a new dialog per show
 * call and shows it. show only opens the dialog for a live Activity context and a non-empty image
 * list; if the item's style is already marked selected it shows a toast instead. Clicking a node
 * with children inserts a header with a back button and lists the children; clicking a leaf
 * dismisses the dialog, shows a toast, passes the node's URL to the select listener, reports the
 * action and marks the style selected, so later shows only toast.
 */
package com.vivo.ad.dialog;

import com.vivo.ad.color.ColorParser;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNode;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AssetImageLoader;

import java.util.ArrayList;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ItemListDialog extends Dialog {

    private ListView listView;
    private ListContainer listContainer;
    private TextView headerTitleView;
    private View headerView;
    private Context context;
    private ItemAdapter adapter;
    private AdItem model;
    private String sourceId;
    private OnSelectListener selectListener;
    
    public ItemListDialog(@NonNull Context context,int gravity,float offset) {
        super(context);
        this.context = context;
        initWindow(gravity,offset);
    }
    
    /**
     * Builds the whole view tree once at construction; show and the click handlers only swap
     * adapter contents and add or remove the header.
     */
    private void initWindow(int gravity,float offset) {
        setFeatureDrawableAlpha(0,0);
        // Window features must be requested before setContentView at the end of this method, or
        // the platform rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
        	WindowManager.LayoutParams layoutParam = window.getAttributes();
        	// The offset is given in dp and stored as pixels in the window's y attribute, which
        	// Android measures from the edge chosen by the gravity set next.
        	layoutParam .y = DensityUtils.dpToPx(context, offset);
        	window.setGravity(gravity);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        
        
        // One white drawable with 10 dp rounded corners is used as the background of both the
        // container and the list.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(DensityUtils.dpToPx(context, 10f));

        
        //整体容器
        listContainer = new ListContainer(context,
        		DensityUtils.dpToPx(context, 249f));
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setBackground(gradientDrawable);
        
        //内容集合
        adapter = new ItemAdapter(ItemListDialog.this.context); 
        //内容
        listView = new ListView(ItemListDialog.this.context);
        
        listView.setBackground(gradientDrawable);
        listView.setDividerHeight( 0);
        
        listView.setAdapter(adapter);
        // A null item does nothing; a node with a non-empty child list drills down, and any other
        // node counts as the final choice.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdNode subItem = adapter.getItem(position);
                if (subItem != null) {
                    if (subItem.getChildren() != null && subItem.getChildren().size() != 0) {
                        addHeader(subItem.getLabel(), subItem.getChildren());
                    } else {
                        selectItem(subItem);
                    }
                }
            }
        });
        listContainer.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT));

        // The dialog content is fixed at 320 dp wide and wraps its height.
        setContentView(listContainer, new ViewGroup.LayoutParams(DensityUtils.dpToPx(context, 320f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    
    public void setData(AdItem model, String sourceId) {
        this.model = model;
        this.sourceId = sourceId;
    }
    
    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }
    
    @Override
    public void show() {
        // Requiring an Activity here is what makes the unchecked Activity cast in showToast hold,
        // since the dialog can only reach a selection after this check.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // With no image nodes the dialog never appears, so the show listener is not fired.
        if (model == null || model.getImageList() == null || model.getImageList().size() == 0) {
            return;
        }
        // The selected flag lives on the model's style, so it survives across dialogs built from
        // the same item.
        if (model.getStyle() != null && model.getStyle().isSelected()) {
            showToast();
            return;
        }
        rebuildList();
        super.show();
    }

    /**
     * Restores the top-level list: the header is removed only when it is present as one of the
     * container's two children, then the adapter is reset to the model's image list.
     */
    private void rebuildList() {
        if (headerView != null && listContainer.getChildCount() == 2) {
            listContainer.removeView(headerView); //清除表头
        }
        adapter.setItems(model.getImageList());
    }
    
    /**
     * Dismisses before notifying the listener and reporting, and sets the selected flag last, so
     * any later show of this item goes straight to the toast.
     */
    private void selectItem(AdNode node) {
        ItemListDialog.this.dismiss();
        showToast();
        if (selectListener != null) {
            selectListener.onSelected(node.getUrl());
        }
        AdReportUtil.reportAdAction(model, node.getUrl(), sourceId);
        if (model.getStyle() != null) {
            model.getStyle().setSelected(true);
        }
    }
    
    /**
     * Example: a node labelled with an empty title and three children does nothing when clicked,
     * because the label check returns before the list changes.
     */
    private void addHeader(String title, ArrayList<AdNode> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // The header is built lazily once and reused; createHeaderView also sets headerTitleView,
        // which the next line needs.
        if (headerView == null) {
            headerView = createHeaderView();
        }
        headerTitleView.setText(title);
        // The parent check keeps a second drill-down from adding the same view again, which
        // Android rejects for a view that already has a parent; index 0 places the header above
        // the list.
        if (headerView.getParent() == null) listContainer.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setSubItems(list);
    }

    /**
     * Lays out a back button on the left, a centred single-line title to its right filling up to
     * the right edge, and a 0.5 dp divider line under the title.
     */
    private View createHeaderView() {
        RelativeLayout headerLayout = new RelativeLayout(context);
        headerLayout.setPadding(0, 0, DensityUtils.dpToPx(context, 20.33f), 0);
        
        int pading = DensityUtils.dpToPxCeil(context, 10f);
        RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setId(AdViewUtils.generateViewId());
        backLayout.setPadding(DensityUtils.dpToPx(context, 20.33f), pading, pading, pading);
        ImageView backImageView = new ImageView(context);
        backImageView.setImageDrawable(AssetImageLoader.loadDrawable(context, StringDecoder.decode(new byte[]{},154)));
        backLayout.addView(backImageView, new RelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 7.67f), DensityUtils.dpToPx(context, 13.27f)));
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerLayout.addView(backLayout, backLayoutParams);
        // Only one level of header is kept, so back always returns to the top-level list however
        // deep the user went.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back to the top-level list
                rebuildList();
            }
        });

        headerTitleView = new TextView(context);
        headerTitleView.setId(AdViewUtils.generateViewId());
        headerTitleView.setTextColor(ColorParser.parseColor(StringDecoder2.decode(new byte[]{},21)));
        headerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        headerTitleView.setSingleLine();
        headerTitleView.setEllipsize(TextUtils.TruncateAt.END);
        headerTitleView.setGravity(Gravity.CENTER);
        headerTitleView.setPadding(DensityUtils.dpToPx(context, 5f), DensityUtils.dpToPx(context, 15.33f),
        		DensityUtils.dpToPx(context, 5f),DensityUtils.dpToPx(context, 16.67f));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentParams.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
        contentParams.rightMargin = DensityUtils.dpToPxCeil(context, 17.67f);
        headerLayout.addView(headerTitleView, contentParams);

        ImageView lineView = new ImageView(context);
        lineView.setImageDrawable(new ColorDrawable(ColorParser.parseColor(StringDecoder2.decode(new byte[]{},75))));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 0.5f));
        lineParams.addRule(RelativeLayout.BELOW, headerTitleView.getId());
        lineParams.leftMargin = DensityUtils.dpToPx(context, 20.33f);
        headerLayout.addView(lineView, lineParams);
        return headerLayout;
    }

    /**
     * The cast assumes an Activity context, which show has already required before any path
     * reaches here.
     */
    private void showToast() {
        if (!((Activity) context).isFinishing()){
            Toast toast = Toast.makeText(context, StringDecoder.decode(new byte[]{},129), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }
    
    /**
     * Receives the URL of the leaf node the user picked.
     */
    public interface OnSelectListener {
        public void onSelected(String url);
    }

    public static class Builder {
        private Context context;
        private AdItem model;
        private String sourceId;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnShowListener onShowListener;
        private OnSelectListener selectListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setModel(AdItem model) {
            this.model = model;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.onShowListener = listener;
            return this;
        }

        public Builder setSelectListener(OnSelectListener listener) {
            this.selectListener = listener;
            return this;
        }

        /**
         * Defaults to a centred dialog with no vertical offset.
         */
        public void show() {
        	show(Gravity.CENTER,0);
        }
        
        /**
         * Each call builds and shows a new dialog; the show may still be skipped by the dialog's
         * own checks in show.
         */
        public void show(int gravity,float offset) {
            ItemListDialog dialog = new ItemListDialog(context,gravity,offset);
            dialog.setData(model, sourceId);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(onDismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(onShowListener));
            dialog.setSelectListener(selectListener);
            dialog.show();
        }
        
    }
}
