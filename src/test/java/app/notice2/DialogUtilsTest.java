/*
 * Exercises DialogUtils against real dialogs, with native graphics so the image notice's bitmap
 * keeps its pixels. Listener callbacks are logged as short tags in one events list, and each test
 * asserts the exact order of those tags, so when a callback fires matters as much as whether it
 * fires. The image test serves a generated PNG from a MockWebServer and resets the image loader,
 * cache and SDK config first.
 */
package app.notice2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.melterel.cjpy3d.mi.resources.R;
import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.OooO00o_2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.callback.StateListener;
import app.callback.TaskEventListener;
import app.notice.Notice;
import image.loader.ImageCache;
import image.loader.ImageLoader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * Notices shown through DialogUtils: a text notice and an image notice, and what may close them;
 * the login error dialogs and the codes they answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogUtilsTest {
    /**
     * JUnit creates a new instance for each test method, so this log starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * The tags follow this mapping, not the method names: onItemCancelled logs "shown:" with the
     * notice id, onItemChanged logs "closed:", onItemUpdated logs "back:" and onItemCompleted logs
     * "clicked".
     */
    private final TaskEventListener report = new TaskEventListener() {
        public void onItemChanged(Notice notice, boolean force) { events.add("closed:" + force); }
        public void onItemUpdated(Notice notice, boolean param) { events.add("back:" + param); }
        public void onItemPaused(Notice notice) { }
        public void onItemResumed(Notice notice) { }
        public void onItemCancelled(Notice notice) { events.add("shown:" + notice.getNoticeId()); }
        public void onItemCompleted(Notice notice) { events.add("clicked"); }
        public void onItemFailed(Notice notice) { }
    };

    /**
     * Logs the boolean it receives. In the first test it arrives as true after the checkbox tip
     * was clicked.
     */
    private final StateListener close = new StateListener() {
        public void onChanged(Notice notice, boolean enabled) { events.add("close:" + enabled); }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a full back press, down then up, and returns whether the dialog handled the up event.
     */
    private static boolean back(AlertDialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void textNoticeShowsItsTextsAndClosesWithTheUsersChoice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // noticeConfigType 0 selects the text layout. The content holds HTML, and the assertion
        // below expects it shown as plain text.
        Notice notice = new Notice(new JSONObject("{\"notice_id\":\"n1\",\"noticeConfigType\":0,"
                + "\"config\":{\"NoticeTitle\":\"Maintenance\",\"NoticeContent\":\"Servers rest at <b>2am</b>\"}}"));

        DialogUtils.showNoticeDialog(activity, notice, report, close);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Maintenance", ((TextView) dialog.findViewById(R.id.mio_notice_title)).getText().toString());
        assertEquals("Servers rest at 2am", ((TextView) dialog.findViewById(R.id.mio_notice_content)).getText().toString());

        // The checkbox tip is clicked before close. The expected "close:true" depends on this
        // order.
        dialog.findViewById(R.id.mio_notice_checkbox_tip).performClick();
        dialog.findViewById(R.id.mio_notice_close).performClick();
        idle();

        assertFalse(dialog.isShowing());
        // The order is: shown on display, then the checkbox state, then the close with force true.
        assertEquals(List.of("shown:n1", "close:true", "closed:true"), events);
    }

    @Test
    public void imageNoticeLoadsItsImageAndBackAloneDoesNotCloseIt() throws Exception {
        MockWebServer server = new MockWebServer();
        // A solid green 30x20 image, so reading pixel (3, 3) as green shows the served bitmap was
        // decoded into the view.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        // Cleared so the loader and cache are rebuilt and no bitmap left by another test can
        // answer the request.
        ImageLoader.instance = null;
        ImageCache.instance = null;
        MiSdkContext.sdkConfig = null;
        OooO00o_2.Oooo000().OooooOo(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.url("/notice.png").toString();
        // noticeConfigType 1 selects the image layout. Both orientations use the same URL and
        // size, so the result does not depend on orientation.
        Notice notice = new Notice(new JSONObject("{\"notice_id\":\"n2\",\"noticeConfigType\":1,\"config\":{"
                + "\"ImagePortraitURL\":\"" + url + "\",\"ImageLandscapeURL\":\"" + url + "\","
                + "\"PortraitWidth\":900,\"PortraitHeight\":600,\"LandscapeWidth\":900,\"LandscapeHeight\":600}}"));

        // A null close listener makes the back press below only report, not close.
        DialogUtils.showNoticeDialog(activity, notice, report, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ImageView image = (ImageView) dialog.findViewById(R.id.mio_notice_image);
        // Loading finishes off the test thread. This polls up to 500 times, 10 ms apart (about 5
        // s), and drains the looper so a posted result can land.
        for (int i = 0; i < 500 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(Color.GREEN, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(3, 3));

        // Without a close listener back is only reported; the notice stays.
        assertTrue(back(dialog));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.mio_notice_close).performClick();
        assertFalse(dialog.isShowing());
        // Here close logs force false, where the text notice test logged true after its checkbox
        // was ticked.
        assertEquals(List.of("shown:n2", "back:false", "closed:false"), events);
        server.shutdown();
        MiSdkContext.sdkConfig = null;
    }

    @Test
    public void loginErrorDialogsAnswerTheirCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();

        // The lambda records only the code and ignores the account argument.
        DialogUtils.postFrameworkErrorDialog(activity, (code, account) -> codes.add(code));
        idle();
        AlertDialog framework = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("框架异常", ((TextView) framework.findViewById(R.id.tv_title)).getText().toString());
        // The framework dialog's single button both closes it and reports its code.
        framework.findViewById(R.id.btn).performClick();
        assertFalse(framework.isShowing());

        DialogUtils.postNetworkErrorDialog(activity, (code, account) -> codes.add(code));
        idle();
        AlertDialog network = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back leaves the network dialog open; only its close button dismisses it.
        back(network);
        assertTrue(network.isShowing());
        network.findViewById(R.id.btn_close).performClick();
        assertFalse(network.isShowing());

        // One code per dialog, in the order their buttons were clicked.
        assertEquals(List.of(-102, -18008), codes);
    }
}
