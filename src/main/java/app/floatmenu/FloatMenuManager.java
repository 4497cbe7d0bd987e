/*
 * Keeps one shared floating-menu controller that builds a FloatMenuView from stored MenuInfo,
 * sizes it and shows red-point badges on it. Before createMenuPopup runs, init must supply the
 * context and listener and setMenuData must supply the items, because building the view and
 * reading dimensions both use them. The latest red-point info is cached, so a popup created later
 * still gets its badges. refreshRedPoint can also update a popup that already exists. Width and
 * height are worked out from the item count when the popup is built and read back through the
 * getters.
 */
package app.floatmenu;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.config2.SdkLog;

import account.model.SdkConfig2;

import app.device2.ResourceLookup;

import app.marquee.MiMsgEntity;

public class FloatMenuManager {
    public static final String TAG = (SdkLog.TAG + ".MiFloatMenuManager");
    public static FloatMenuManager sInstance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public MenuInfo menuData;
    public FloatMenuView menuPopup;
    public int menuWidth;
    public MiMsgEntity redPointInfo;
    public SdkConfig2 listener;

    public int getMenuHeight() {
        return this.menuHeight;
    }

    public int menuHeight;

    public static FloatMenuManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1493, new Class[0], FloatMenuManager.class);
        if (result.isSupported) {
            return (FloatMenuManager) result.result;
        }
        // Creates the single instance lazily; the second null check inside the lock stops two
        // threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (FloatMenuManager.class) {
                if (sInstance == null) {
                    sInstance = new FloatMenuManager();
                }
            }
        }
        return sInstance;
    }

    public int getMenuWidth() {
        return this.menuWidth;
    }

    public void init(Context c, SdkConfig2 l) {
        this.context = c;
        this.listener = l;
    }

    public void refreshRedPoint(MiMsgEntity pointInfo) {
        if (PatchProxy.proxy(new Object[]{pointInfo}, this, changeQuickRedirect, false, 1497, new Class[]{MiMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The info is stored even when no popup exists yet, so createMenuPopup can apply it later;
        // a null value replaces the cache and leaves the current badges as they are.
        this.redPointInfo = pointInfo;
        // Each of the three badges follows its own flag, so one call brings all three in line with
        // the entity; any exception is logged and not rethrown.
        try {
            if (this.menuPopup != null && pointInfo != null) {
                if (pointInfo.isMessagePoint()) {
                    this.menuPopup.showMessagePoint();
                } else {
                    this.menuPopup.hideMessagePoint();
                }
                if (pointInfo.isGiftPackPoint()) {
                    this.menuPopup.showGiftPackPoint();
                } else {
                    this.menuPopup.hideGiftPackPoint();
                }
                if (pointInfo.isGiftPoint()) {
                    this.menuPopup.showGiftPoint();
                } else {
                    this.menuPopup.hideGiftPoint();
                }
            }
        } catch (Exception e) {
            SdkLog.error(TAG, "refreshRedPoint error" + SdkLog.getStackTraceText(e));
        }
    }

    public void setMenuData(MenuInfo data) {
        this.menuData = data;
    }

    public FloatMenuView createMenuPopup() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1494, new Class[0], FloatMenuView.class);
        if (result.isSupported) {
            return (FloatMenuView) result.result;
        }
        // With no menu data or an empty item list, no view is built, null is returned and any
        // earlier menuPopup stays stored.
        if (this.menuData == null || this.menuData.getMenuItems().size() == 0) {
            return null;
        }
        // Each call builds a fresh view and replaces the stored one, which is the view that
        // dismissMenu and refreshRedPoint act on.
        this.menuPopup = new FloatMenuView(this.context, this.listener);
        this.menuPopup.setMenuInfo(this.menuData);
        // Dimensions are computed after the data is set because they depend on the item count,
        // then the cached red-point state is replayed onto the new view.
        calculateDimens();
        refreshRedPoint(this.redPointInfo);
        return this.menuPopup;
    }

    public void onMenuDismissed() {
    }

    public void dismissMenu() {
        // Does nothing when no popup has been built yet.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1495, new Class[0], Void.TYPE).isSupported && this.menuPopup != null) {
            this.menuPopup.dismiss();
        }
    }

    public final void calculateDimens() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1496, new Class[0], Void.TYPE).isSupported) {
            // Width comes from a single resource; height is picked from three resources by item
            // count, so 3 items keep the base height, 5 or 6 take the middle one, and 7 or more
            // take the tallest.
            int width = this.context.getResources().getDimensionPixelSize(ResourceLookup.getDimenId(this.context, "view_dimen_740"));
            int height = this.context.getResources().getDimensionPixelSize(ResourceLookup.getDimenId(this.context, "view_dimen_454"));
            // Taller menu when there are more items
            if (this.menuData.getMenuItems().size() > 6) {
                height = this.context.getResources().getDimensionPixelSize(ResourceLookup.getDimenId(this.context, "view_dimen_954"));
            } else if (this.menuData.getMenuItems().size() > 4 && this.menuData.getMenuItems().size() <= 6) {
                height = this.context.getResources().getDimensionPixelSize(ResourceLookup.getDimenId(this.context, "view_dimen_704"));
            }
            // The results are only stored here and read through getMenuWidth and getMenuHeight, so
            // both stay 0 until this method runs.
            this.menuWidth = width;
            this.menuHeight = height;
        }
    }
}
