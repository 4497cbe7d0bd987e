/*
 * Runs the float-ball flow end to end on Robolectric. setUp resets the SDK config, calls
 * OooO00o_2.Oooo000().OooooOo(app), sets the session id and builds the game activity. Each test
 * installs the in-process game-center service through GameCenterApp, logs in, and reads the ball
 * from the FloatWindowController singleton. The number passed to serviceLogin becomes the
 * service's floatWindowReply and selects the case: 1 and 3 give a ball, 0 gives none. The touch
 * helpers dispatch synthetic MotionEvents and idle the main looper so posted work runs before the
 * checks.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import testsupport.GameCenterApp;

import static testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melterel.cjpy3d.mi.resources.R;
import com.xiaomi.gamecenter.sdk.GameCenterService;
import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.SDKConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.model.MiAccountInfo;
import account.model.SdkConfig;
import app.core.FloatPosition;
import app.core.MiFloatPrefs;
import app.floatmenu.FloatMenuItem;
import app.floatmenu.FloatMenuManager;
import app.floatmenu.FloatMenuView;
import floatwindow.MiFloatMaskView;

/**
 * The float ball after a login through the game-center service: it shows on the game's activity,
 * is dragged and docks, keeps its place, opens the cached menu on a tap and hides when dropped in
 * the mask zone.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowControllerTest {
    private Application app;
    private Activity game;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MiSdkContext.sdkConfig = null;
        // The next line reads MiSdkContext.sdkConfig again after it was nulled above, so it relies
        // on this call having set it.
        OooO00o_2.Oooo000().OooooOo(app);
        // the game's app id, under which its float menu is cached
        SdkConfig.setSessionId(MiSdkContext.sdkConfig, "2882303761517000111");
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The controller is a singleton that outlives each test, so the ball is dismissed and the
        // looper drained before the service connection is released; otherwise the next test could
        // find the previous ball.
        FloatWindowController.getInstance().dismiss();
        idle();
        SDKConnection.getConnectionHolder().release();
        MiSdkContext.sdkConfig = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in through the SDK against the installed service, with a fixed account and the given
     * float-window reply. The callback may arrive on another thread, hence the copy-on-write list
     * and waitUntil. The first code must be 0.
     */
    private void serviceLogin(int floatWindowReply) {
        GameCenterService service = GameCenterApp.install(app);
        service.account = new MiAccountInfo(2024L, "float-session", "Mo");
        service.floatWindowReply = floatWindowReply;
        List<Integer> codes = new CopyOnWriteArrayList<>();
        OooO00o_2.Oooo000().OoooOoO(game, (code, account) -> codes.add(code));
        waitUntil(() -> !codes.isEmpty());
        assertEquals(Integer.valueOf(0), codes.get(0));
    }

    private static MotionEvent event(long down, int action, float x, float y) {
        // All events of one gesture share the same down time, and the metaState is 0.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** Drags the ball by its middle to (x, y), in its parent's coordinates. */
    private static void drag(View ball, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // getX and getY give the ball's top-left corner in its parent, so adding half the size
        // gives the point a finger would press.
        float fromX = ball.getX() + ball.getWidth() / 2f;
        float fromY = ball.getY() + ball.getHeight() / 2f;
        ball.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, fromX, fromY));
        // A midpoint move comes first, giving two move steps. For example, a 100x100 ball at (500,
        // 300) dragged to (60, 150) starts from (550, 350), passes (305, 250) and ends at (60,
        // 150).
        ball.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, (fromX + x) / 2, (fromY + y) / 2));
        ball.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x, y));
    }

    private static void release(View ball) {
        // The UP uses position 0,0 and a new down time; idling afterwards lets the work posted by
        // the release, such as docking or hiding, finish before the checks.
        ball.dispatchTouchEvent(event(SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0));
        idle();
    }

    /**
     * Returns the first MiFloatMaskView child, or null when there is none; that is how the tests
     * tell whether the mask is attached.
     */
    private static MiFloatMaskView maskIn(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof MiFloatMaskView) {
                return (MiFloatMaskView) parent.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Stores a menu of type-1 items under the current app id. It is JSON of the form
     * {"data":{"menu":[...]}}, Base64-encoded without line breaks. Each actUrl ends in the
     * lowercased title, so News maps to the path /news.
     */
    private static void cacheMenu(String... titles) throws Exception {
        JSONArray items = new JSONArray();
        for (String title : titles) {
            items.put(new JSONObject().put("title", title).put("icon", "").put("type", 1)
                    .put("actUrl", "https://game.example/" + title.toLowerCase()));
        }
        String json = new JSONObject().put("data", new JSONObject().put("menu", items)).toString();
        MiFloatPrefs.saveMenuInfo(OooO00o_2.OooO.OooOOo(), Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP));
    }

    @Test
    public void ballShowsDocksKeepsItsPlaceAndOpensTheCachedMenu() throws Exception {
        // The menu is stored before login, so the tap below finds it already cached.
        cacheMenu("Gifts", "News", "Forum", "Service", "Account");
        serviceLogin(1);

        MiFloatView ball = FloatWindowController.getInstance().getFloatView();
        ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
        assertSame(content, ball.getParent());

        // Dropped near the left edge, the ball docks to x 0 and keeps its top. For a drag to y
        // 150, the stored top is 150 minus half the ball height, for example 110 for an 80 px
        // ball.
        drag(ball, 60, 150);
        release(ball);
        assertEquals(0f, ball.getX(), 0f);
        FloatPosition kept = MiFloatPrefs.loadPosition(game);
        assertEquals(0, kept.getX());
        assertEquals((int) ball.getY(), kept.getY());
        assertEquals(150 - ball.getHeight() / 2, kept.getY());

        // Opening another activity moves the ball into that activity's content view at the saved
        // top once the looper is idled.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
        MiFloatView moved = FloatWindowController.getInstance().getFloatView();
        assertSame(next.findViewById(android.R.id.content), moved.getParent());
        assertEquals(kept.getY(), (int) moved.getY());

        // A tap opens the cached menu with its five items in stored order; the popup height comes
        // from the view_dimen_704 resource.
        moved.performClick();
        FloatMenuView menu = FloatMenuManager.getInstance().menuPopup;
        assertTrue(menu.isShowing());
        assertEquals(5, menu.adapter.getCount());
        assertEquals("Gifts", ((FloatMenuItem) menu.adapter.getItem(0)).getTitle());
        assertEquals(next.getResources().getDimensionPixelSize(R.dimen.view_dimen_704), menu.getLayoutParams().height);

        // Clicking position 1 picks News: the popup closes and an activity is started with that
        // item's actUrl as its data.
        menu.gridView.performItemClick(null, 1, 1);
        assertFalse(menu.isShowing());
        assertEquals("https://game.example/news", String.valueOf(shadowOf(next).getNextStartedActivity().getData()));
    }

    @Test
    public void ballDroppedInTheMaskZoneStaysHidden() {
        serviceLogin(3);
        MiFloatView ball = FloatWindowController.getInstance().getFloatView();
        ViewGroup content = (ViewGroup) ball.getParent();

        // Drags to 10 px above the bottom of the content view; while the finger is still down, the
        // mask must be attached with a positive height.
        drag(ball, 100, content.getHeight() - 10);
        MiFloatMaskView mask = maskIn(content);
        assertTrue(mask.getMaskHeight() > 0);
        release(ball);

        // After the drop, the ball and the mask are both gone and the hidden flag is saved, so a
        // later show() creates no ball.
        assertNull(ball.getParent());
        assertNull(maskIn(content));
        assertTrue(MiFloatPrefs.isHideMifloat(game));
        FloatWindowController.getInstance().show();
        idle();
        assertNull(FloatWindowController.getInstance().getFloatView());
    }

    @Test
    public void serviceThatTurnsTheFloatWindowOffShowsNoBall() {
        // With reply 0 the login still returns code 0, but the controller holds no float view.
        serviceLogin(0);
        assertNull(FloatWindowController.getInstance().getFloatView());
    }
}
