/*
 * Checks that the exit dialog opened by OooO00o_2.Oooo000().OoooOOo reports one code per button
 * press through its callback. The helper opens a fresh dialog on a Robolectric activity and waits
 * until it is showing. The test then presses cancel on one dialog and confirm on a second, and
 * compares the collected codes in press order.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameCenterFacadeTest {

    private AlertDialog showExitDialog(Activity activity, List<Integer> codes) {
        OooO00o_2.Oooo000().OoooOOo(activity, codes::add);
        // Runs pending main-looper work so the dialog has been shown before getLatestDialog
        // fetches it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitDialogButtonsGiveTheirCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();

        showExitDialog(activity, codes).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        showExitDialog(activity, codes).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper again, so that any callback delivered through a queued message reaches
        // the list before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // Order matters: the cancel code comes first, then 10001 from the positive button.
        assertEquals(Arrays.asList(OooO00o_2.EXIT_CANCEL, 10001), codes);
    }
}
