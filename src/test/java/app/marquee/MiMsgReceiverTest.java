/*
 * Drives the marquee end to end. A broadcast built like the anti-addiction handler's is sent, the
 * main looper is drained, and the MiMsgView added to the front activity's content is read and
 * clicked. The shared sdkConfig is cleared before and after so other tests start clean.
 */
package app.marquee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.OooO00o_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenvario.AntiStateHandler;

/**
 * The marquee broadcast as the anti-addiction handler sends it: its message shows on the activity
 * in front, a tap on the text opens its link and hides it, the close area hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class MiMsgReceiverTest {

    /**
     * Delivering the broadcast and changing views are both posted to the main looper, so each step
     * drains it before checking.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the marquee by type among the direct children of android.R.id.content. It returns null
     * once the view has been removed, which the test reads as hidden.
     */
    private static MiMsgView marqueeOn(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof MiMsgView) {
                return (MiMsgView) child;
            }
        }
        return null;
    }

    private static void broadcast(Application app, String id, String text, String url) throws Exception {
        JSONObject msg = new JSONObject();
        msg.put("id", id);
        // The notice text is Base64 of its UTF-8 bytes, and the whole body is Base64-encoded again
        // before sending, so the text is encoded twice.
        msg.put("notice", Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP));
        msg.put("url", url);
        msg.put("hideIcon", true);
        JSONObject body = new JSONObject().put("marqueeMsg", msg);
        AntiStateHandler.sendBroadcastToJar(app, AntiStateHandler.MARQUEE_TYPE,
                Base64.encodeToString(body.toString().getBytes("UTF-8"), Base64.NO_WRAP), app.getPackageName());
        idle();
    }

    @Test
    public void broadcastShowsTheMessageTapOpensItsLinkAndCloseHidesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shared config is cleared so the SDK setup call below starts from nothing.
        MiSdkContext.sdkConfig = null;
        OooO00o_2.Oooo000().OooooOo(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The text carries HTML tags, and the assertion expects them gone from the shown text.
        broadcast(app, "m1", "Only <b>10</b> minutes left", "https://game.example/rest");
        MiMsgView view = marqueeOn(activity);
        assertNotNull(view);
        assertEquals("Only 10 minutes left", view.messageText.getText().toString());

        view.messageText.performClick();
        idle();
        assertNull(marqueeOn(activity));
        // The link is opened as an activity start from the front activity, with the URL as the
        // intent's data.
        assertEquals("https://game.example/rest", String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));

        // The second message has an empty link, so the close area is what hides it. The first view
        // is already gone, so marqueeOn finds only the new one.
        broadcast(app, "m2", "Rest a while", "");
        MiMsgView second = marqueeOn(activity);
        assertEquals("Rest a while", second.messageText.getText().toString());
        second.btnRoot.performClick();
        idle();
        assertNull(marqueeOn(activity));
        // Cleared again so later tests do not inherit this config.
        MiSdkContext.sdkConfig = null;
    }
}
