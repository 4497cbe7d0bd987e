/*
 * Provides a generic base for list adapters that keeps rows in the items list and leaves row
 * rendering to subclasses through getView. setItems and setItemArray replace the list and call
 * notifyDataSetChanged so the attached list view redraws, while getCount and getItem read from
 * whatever list is current. Several methods first call PatchProxy.proxy and, when the returned
 * result is supported, return that result instead of running their own body.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public Context context;
    /**
     * Starts as an empty list so getCount returns 0 before any data is set, but setItems may later
     * store null, which getCount and getItem also handle.
     */
    public List<T> items = new ArrayList<T>();

    /**
     * Only the two-argument constructor fills this in; the other constructors leave it null, so
     * subclasses built through them must inflate rows another way.
     */
    public LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Leaves context null as well as inflater.
     */
    public BaseListAdapter(List<T> items) {
        this.items = items;
    }
    
    @SuppressWarnings("unchecked")
    public <V> V findView(View view, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(id)}, this, changeQuickRedirect, false,
                354, new Class[]{View.class, int.class}, Object.class);
        if (result.isSupported) {
            return (V) result.result;
        }
        // The unchecked cast to V is not checked here, so a wrong target type fails with
        // ClassCastException where the caller assigns the result.
        return (V) view.findViewById(id);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 350, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemArray(T[] items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 351, new Class[]{Object[].class},
                void.class).isSupported) {
            return;
        }
        // Copies the array into a new list, so later writes to the array do not change the
        // adapter; a null array throws at items.length.
        List<T> list = new ArrayList<T>(items.length);
        for(T t : items) {
            list.add(t);
        }
        setItems(list);
    }

    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 352, new Class[0],
                int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                353, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Returns null for a null list; a position outside the list throws
        // IndexOutOfBoundsException from List.get.
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
