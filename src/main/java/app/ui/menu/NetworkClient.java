/*
 * A list adapter for floating menu icons that keeps its FloatMenuItem list and shows each one as
 * an inflated icon row. mergeItems fills the list under lock, either appending or prepending, with
 * an optional duplicate filter that subclasses switch on. It then calls the onItemsChanged hook
 * and notifies observers. dataReady gates getCount, getItemAt and getItemId: it turns true on the
 * first non-null merge and back to false when a merge receives null. getView gets a row from
 * IconItemHolder, which inflates a new MiFloatMenuIconItem or reuses the holder tagged on a
 * recycled view, and bindItemView then hands the entry to that row.
 */
package app.ui.menu;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuIconItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import account.model.SdkConfig2;
import app.device2.ResourceLookup;
import app.floatmenu.FloatMenuItem;

public class NetworkClient extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first non-null mergeItems, which creates it with capacity 40.
     */
    public List<FloatMenuItem> items;
    /**
     * Resource id looked up by name in the constructor and used by IconItemHolder for every newly
     * inflated row.
     */
    public int layoutRes;
    /**
     * Guards the body of mergeItems.
     */
    public Object lock = new Object();
    /**
     * Set by mergeItems: true when the list had no items before the merge.
     */
    public boolean emptyState;
    public Context context;
    public SdkConfig2 callback;
    /**
     * Until this turns true, getCount returns 0 and getItemAt returns null even if items holds
     * data.
     */
    public boolean dataReady;
    public String keyword;
    public String groupName;
    public NetworkClient(Context context, SdkConfig2 callback) {
        super();
        this.context = context;
        this.dataReady = false;
        this.callback=callback;
        this.layoutRes = ResourceLookup.getLayoutId(context, "mio_mifloat_meun_icon_item");
    }

    public static boolean isEmpty(List<?> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1687, new Class[]{List.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // True for null or a list of size zero.
        return list == null || list.size() <= 0;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public View bindItemView(View convertView, int position, FloatMenuItem appEntry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{convertView, new Integer(position), appEntry}, this, changeQuickRedirect, false, 1692, new Class[]{View.class, Integer.TYPE, FloatMenuItem.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Only MiFloatMenuIconItem rows are bound, using the view that its OooO0O0 returns for the
        // entry; any other view is returned unchanged.
        if (convertView instanceof MiFloatMenuIconItem) {
            return ((MiFloatMenuIconItem) convertView).OooO0O0(appEntry);
        }
        return convertView;
    }

    public List<FloatMenuItem> getItems() {
        return items;
    }

    public FloatMenuItem getItemAt(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1690, new Class[]{Integer.TYPE}, FloatMenuItem.class);
        if (proxy.isSupported) {
            return (FloatMenuItem) proxy.result;
        }
        // Returns null rather than throwing: a negative position, data not ready, no list, or a
        // position past the end all give null; with 3 items, position 3 gives null.
        if (position < 0) {
            return null;
        }
        if (!dataReady) {
            return null;
        }
        if (items == null) {
            return null;
        }

        if (position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void appendItems(Object[] myObjects) {
        if (PatchProxy.proxy(new Object[]{myObjects}, this, changeQuickRedirect, false, 1686, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Always appends, and the array that mergeItems returns is discarded.
        mergeItems(myObjects, false);
    }

    public boolean isSameItem(FloatMenuItem oldObject, FloatMenuItem object) {
        // Always false here, so mergeItems drops nothing unless a subclass overrides both this and
        // shouldCheckDuplicate.
        return false;
    }

    public Object[] mergeItems(Object[] myObjects, boolean positionHead) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{myObjects, new Byte(positionHead ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1685, new Class[]{Object[].class, Boolean.TYPE}, Object[].class);
        if (proxy.isSupported) {
            return (Object[]) proxy.result;
        }
        // A null array sets dataReady to false and returns null, so getCount becomes 0 while the
        // list keeps its contents.
        if (myObjects != null) {
            synchronized (lock) {
                this.dataReady = true;
                List<FloatMenuItem> merged = this.items;
                int oldDisplayCount;
                if (merged == null) {
                    // Both a missing list and an empty list count as empty; only a missing list is
                    // replaced by a new one.
                    this.emptyState = true;
                    oldDisplayCount = 0;
                    this.items = new ArrayList<>(40);
                } else if (merged.size() == 0) {
                    this.emptyState = true;
                    oldDisplayCount = 0;
                } else {
                    this.emptyState = false;
                    oldDisplayCount = this.items.size();
                }
                // Collects only items added at the head, so an appending merge returns an empty
                // array.
                List<FloatMenuItem> jo = new ArrayList<FloatMenuItem>(40);
                // Each element is cast to FloatMenuItem, so an element of any other type throws
                // ClassCastException.
                for (Object object : myObjects) {
                    boolean add = true;

                    if (shouldCheckDuplicate()) {
                        // 与已有数据重复的元素不加入总数组
                        Iterator<FloatMenuItem> it = this.items.iterator();
                        while (it.hasNext()) {
                            FloatMenuItem oldObject = it.next();
                            if (isSameItem(oldObject, (FloatMenuItem) object)) {
                                add = false;
                                break;
                            }
                        }
                    }

                    if (add) {
                        if (positionHead) {
                            // Inserting each element at index 0 reverses the input: merging [a, b]
                            // into [x] gives [b, a, x], while the returned array holds [a, b].
                            items.add(0, (FloatMenuItem) object);
                            jo.add((FloatMenuItem) object);
                        } else {
                            items.add((FloatMenuItem) object);
                        }
                    }
                }
                // The hook runs before observers are notified, and both still run inside the lock.
                onItemsChanged();
                notifyDataSetChanged();
                return jo.toArray();
            }
        }
        this.dataReady = false;
        return null;
    }

    /**
     * 是否过滤与已有数据重复的item
     */
    public boolean shouldCheckDuplicate() {
        // Default false skips the scan of existing items; overriding it to true makes mergeItems
        // consult isSameItem for each new element.
        return false;
    }

    public void onItemsChanged() {

    }

    /**
     * 清空数据
     */
    public void clearItems() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1688, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Does nothing when the list is null or empty; dataReady is left as it is and no change
        // notification is sent here.
        if (isEmpty(items)) {
            return;
        }
        items.clear();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1689, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Zero until data is ready, even if items is non-null.
        if (dataReady && items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1693, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        if (!dataReady || items == null) {
            return 0;
        }
        // Uses the position as the id, or 0 when data is not ready.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1691, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Reads the list directly, so unlike getItemAt this throws when items is null or the
        // position is out of range; it relies on being called only for positions below getCount.
        FloatMenuItem object = items.get(position);
        // Reuses convertView's holder when one is given, otherwise inflates a new row.
        View rootView = IconItemHolder.obtain(context, convertView, parent, layoutRes, position, callback, object).getItemView();
        return bindItemView(rootView, position, getItemAt(position));
    }

    public static class IconItemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public SparseArray<View> views = new SparseArray<View>();

        public View itemView;
        /**
         * Updated by obtain each time the holder is used for a row.
         */
        public int position;
        public FloatMenuItem appEntry;

        public IconItemHolder(Context context, ViewGroup parent, int layoutRes, SdkConfig2 callback,FloatMenuItem appEntry) {
            this.context = context;
            this.appEntry=appEntry;
            // Inflated without attaching to the parent; the layout's root must be a
            // MiFloatMenuIconItem for this cast to succeed.
            MiFloatMenuIconItem item = (MiFloatMenuIconItem) LayoutInflater.from(context).inflate(layoutRes, parent, false);
            // Passes the adapter's SdkConfig2 callback to the row through its setAppEntry.
            item.setAppEntry(callback);
            // The tag lets obtain recover this holder from a recycled row.
            item.setTag(this);
            this.itemView = item;
        }

        public static IconItemHolder obtain(Context context, View rv, ViewGroup parent, int layoutRes, int position, SdkConfig2 callback,FloatMenuItem appEntry) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, rv, parent, new Integer(layoutRes), new Integer(position), callback, appEntry}, null, changeQuickRedirect, true, 1694, new Class[]{Context.class, View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE, SdkConfig2.class, FloatMenuItem.class}, IconItemHolder.class);
            if (proxy.isSupported) {
                return (IconItemHolder) proxy.result;
            }
            IconItemHolder holder;
            if (rv == null) {
                holder = new IconItemHolder(context, parent, layoutRes, callback, appEntry);
            } else {
                // A recycled row is expected to carry a holder tag set by the constructor; a row
                // without one leaves holder null, and the next line then fails.
                holder = (IconItemHolder) rv.getTag();
                holder.setAppEntry(appEntry);
                holder.itemView = rv;
            }
            // Set for both new and reused holders.
            holder.position = position;
            return holder;
        }

        public static View getRootView(IconItemHolder holder) {
            return holder.itemView;
        }

        public View getItemView() {
            return itemView;
        }

        public void setAppEntry(FloatMenuItem appEntry) {
            this.appEntry = appEntry;
        }

        public FloatMenuItem getAppEntry() {
            return appEntry;
        }
    }

}
