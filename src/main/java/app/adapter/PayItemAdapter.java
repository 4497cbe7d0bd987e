/*
 * Renders PayRecord rows, inflating a layout looked up by name through ResourceLookup and binding
 * each row's icon and title from the record at that position. Found child views are cached in a
 * ViewHolder stored as the row's tag, so recycled rows skip the findViewById lookups. Because the
 * constructor leaves inflater null, rows are built with View.inflate instead.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import account.model.PayRecord;

import app.device2.ResourceLookup;

public class PayItemAdapter extends BaseListAdapter<PayRecord> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PayItemAdapter(Context context) {
        super(context);
    }

    public View getView(int position, View view, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, parent}, this,
                changeQuickRedirect, false, 355, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder;
        // A recycled view without a tag cannot supply a holder, so it is treated like a missing
        // view and a fresh row is inflated.
        if (view == null || view.getTag() == null) {
            view = View.inflate(this.context, ResourceLookup.getLayoutId(this.context, "mio_item_pay"), null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(ResourceLookup.getViewId(this.context, "iv_logo"));
            viewHolder.title = (TextView) view.findViewById(ResourceLookup.getViewId(this.context, "tv_name"));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Reads this.items directly rather than through getItem, so the list must be non-null and
        // hold the position; the record's getCount value is used as the drawable resource id.
        viewHolder.icon.setImageResource(((PayRecord) this.items.get(position)).getCount());
        viewHolder.title.setText(((PayRecord) this.items.get(position)).getOrderId());
        return view;
    }

    /**
     * Holds the two child views of one row so binding only sets data on them.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView title;
    }
}
