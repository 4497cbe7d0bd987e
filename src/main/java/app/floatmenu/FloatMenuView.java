/*
 * A view that works with the FloatMenuManager singleton. The constructor inflates a layout found
 * by name and connects a grid to a NetworkClient adapter, and setMenuInfo fills the grid. A tap
 * opens the item's link through LinkHandler and then has the manager close the menu. The menu
 * counts as showing exactly when the view has a parent.
 */
package app.floatmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import account.model.SdkConfig2;
import app.core.FloatViewRemover;
import app.core.LinkHandler;
import app.device2.ResourceLookup;
import app.ui.menu.NetworkClient;
import app.ui.menu.OnIconClickListener;

/**
 * The float ball's menu, shown inside the activity next to the ball: a grid of the menu items and
 * the red points of messages, gift packs and gifts. A tap on an item opens its link.
 */
public class FloatMenuView extends FrameLayout implements OnIconClickListener {
    public SdkConfig2 appEntry;
    public GridView gridView;
    public NetworkClient adapter;
    public View messagePoint;
    public View giftPackPoint;
    public View giftPoint;

    public FloatMenuView(Context context, SdkConfig2 appEntry) {
        super(context);
        this.appEntry = appEntry;
        // Inflating into this view must come first, because the findViewById calls below only find
        // ids inside that layout and would return null before it.
        LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(context, "mio_float_menu"), this);
        this.gridView = (GridView) findViewById(ResourceLookup.getViewId(context, "float_menu_grid"));
        this.messagePoint = findViewById(ResourceLookup.getViewId(context, "float_menu_message_point"));
        this.giftPackPoint = findViewById(ResourceLookup.getViewId(context, "float_menu_giftpack_point"));
        this.giftPoint = findViewById(ResourceLookup.getViewId(context, "float_menu_gift_point"));
        this.adapter = new NetworkClient(context, appEntry);
        this.gridView.setAdapter(this.adapter);
        // Passes the grid's click callback on to the OnIconClickListener method, dropping parent
        // and id.
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FloatMenuView.this.onItemClick(view, position);
            }
        });
    }

    public void setMenuInfo(MenuInfo menuInfo) {
        // Clears first, so a null menu, or a menu without items, leaves an empty grid instead of
        // stale items.
        this.adapter.clearItems();
        if (menuInfo != null && menuInfo.getMenuItems() != null) {
            this.adapter.appendItems(menuInfo.getMenuItems().toArray());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        FloatMenuItem item = this.adapter.getItemAt(position);
        // A position the adapter has no item for is ignored.
        if (item == null) {
            return;
        }
        // The item's title is passed as the caller name for the log.
        LinkHandler.openLink(getContext(), item.getActUrl(), item.getTitle());
        // Runs after the link is handed off, so the menu closes whether or not any app opened the
        // link.
        FloatMenuManager.getInstance().dismissMenu();
    }

    public void showMessagePoint() {
        this.messagePoint.setVisibility(VISIBLE);
    }

    public void hideMessagePoint() {
        // GONE also frees the point's space in the layout, unlike INVISIBLE.
        this.messagePoint.setVisibility(GONE);
    }

    public void showGiftPackPoint() {
        this.giftPackPoint.setVisibility(VISIBLE);
    }

    public void hideGiftPackPoint() {
        this.giftPackPoint.setVisibility(GONE);
    }

    public void showGiftPoint() {
        this.giftPoint.setVisibility(VISIBLE);
    }

    public void hideGiftPoint() {
        this.giftPoint.setVisibility(GONE);
    }

    public boolean isShowing() {
        // Any parent counts, so a menu removed by some other path also reads as not showing.
        return getParent() != null;
    }

    public void dismiss() {
        // Detaches before notifying the manager, so isShowing() already returns false during that
        // call.
        FloatViewRemover.removeFromParent(this);
        FloatMenuManager.getInstance().onMenuDismissed();
    }
}
