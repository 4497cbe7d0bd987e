/*
 * Builds a Robolectric activity to host the view and records every listener call in one list, so a
 * single assertion checks both the values and their order. The same view then takes a second
 * notice, which shows that the action button's visibility follows the url of the latest notice.
 */
package sdk.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melterel.cjpy3d.mi.resources.R;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.device.StringCloseListener;

/**
 * The fault notice from the init result's crash notice: its texts, OK closes, the action hands on
 * its url, and a notice without a url has no action.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultNoticeViewTest {

    @Test
    public void crashNoticeShowsItsTextsAndButtonsAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both callbacks append to this list, so a wrong click order fails the assertion just as a
        // wrong value would.
        List<String> answers = new ArrayList<>();
        FaultNoticeView view = new FaultNoticeView(activity);
        view.setListener(new StringCloseListener() {
            public void onClose() { answers.add("close"); }
            public void onMessage(String url) { answers.add(url); }
        });

        view.showNotice(new SdkInitResult.CrashNotice("Known fault", "Update the game", "https://game.example/fix"));
        assertEquals("Known fault", ((TextView) view.findViewById(R.id.fault_notice_title)).getText().toString());
        assertEquals("Update the game", ((TextView) view.findViewById(R.id.fault_notice_content)).getText().toString());
        // The action is clicked before OK, so the expected list holds the url first and then
        // "close".
        view.findViewById(R.id.fault_notice_actionbtn).performClick();
        view.findViewById(R.id.fault_notice_okbtn).performClick();
        assertEquals(List.of("https://game.example/fix", "close"), answers);

        // Same view, new notice: an empty url must turn the button GONE even though the previous
        // notice gave it an action.
        view.showNotice(new SdkInitResult.CrashNotice("Known fault", "Wait a little", ""));
        assertEquals(View.GONE, view.findViewById(R.id.fault_notice_actionbtn).getVisibility());
    }
}
