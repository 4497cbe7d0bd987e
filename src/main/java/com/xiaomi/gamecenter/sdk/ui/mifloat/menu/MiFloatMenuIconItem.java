/*
 * Fills a menu cell from a FloatMenuItem. Binding looks up the title and icon views by resource
 * name, sets the title, and loads the icon asynchronously through ImageLoader.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.model.ImageEntry;
import account.model.SdkConfig2;
import app.device2.ResourceLookup;
import app.floatmenu.FloatMenuItem;
import image.loader.ImageLoader;

/**
 * One cell of the float menu (root of layout mio_mifloat_meun_icon_item): the item's icon and title.
 */
public class MiFloatMenuIconItem extends LinearLayout {
    public SdkConfig2 appEntry;
    public FloatMenuItem menuItem;

    public MiFloatMenuIconItem(Context context) {
        super(context);
    }

    public MiFloatMenuIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppEntry(SdkConfig2 appEntry) {
        this.appEntry = appEntry;
    }

    /**
     * Binds the item and returns this view; a null item leaves the cell empty.
     */
    public View OooO0O0(FloatMenuItem item) {
        this.menuItem = item;
        // Views are found by name on every bind, so the layout must contain both ids, or the casts
        // and calls below fail.
        ImageView icon = (ImageView) findViewById(ResourceLookup.getViewId(getContext(), "float_menu_item_icon"));
        TextView title = (TextView) findViewById(ResourceLookup.getViewId(getContext(), "float_menu_item_title"));
        // A null item shows an empty title instead of failing.
        title.setText(item == null ? "" : item.getTitle());
        // Clears the previous icon first. A reused cell then shows no old icon while the new one
        // loads, or when the new item has none.
        icon.setImageDrawable(null);
        if (item != null && !TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.getInstance().loadFromSource(getContext(), ImageEntry.getOrCreate(item.getIcon())).into(icon).load();
        }
        return this;
    }
}
