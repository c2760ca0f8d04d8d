/*
 * Tests the feedback path reached from the More screen, with the server supplied by
 * StubServerRule. A message sent while the server is stopped must be stored with state "fail".
 * After a restart, opening the dialog again must deliver it once and store it as "sent". A second
 * test checks that pausing the screen leaves event, resume and pause lines under the "analytics"
 * log tag. The helpers open, send and stored share the controller and the "feedback" preferences
 * set up before each test.
 */
package com.umeng.fb;

import static com.sy.android.kuaidi.TestSupport.clickButton;
import static com.sy.android.kuaidi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.sy.android.kuaidi.MoreActivity;
import com.sy.android.kuaidi.R;
import com.sy.android.kuaidi.TestSupport.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The resend of failed feedback (d), sent from the More screen's feedback row, and analytics calls. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule public final StubServerRule stub = new StubServerRule();
    private ActivityController<MoreActivity> controller;
    private SharedPreferences feedback;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        // These are the same "feedback" preferences the messages are written into, so the test can
        // watch their stored state.
        feedback = controller.get().getSharedPreferences("feedback", 0);
    }

    private AlertDialog open() {
        controller.get().findViewById(R.id.rowFeedback).performClick();
        // Takes the most recently shown AlertDialog, so it must be read right after the click that
        // opens it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void send(String text) {
        AlertDialog dialog = open();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private boolean stored(String text) {
        // Searches the string form of the whole map, so a state written under any conversation key
        // is found, e.g. "\"state\":\"fail\"".
        return feedback.getAll().toString().contains(text);
    }

    @Test
    public void failedMessageIsSentAgainOnNextOpening() throws Exception {
        // Stopping the server first guarantees the first post fails.
        stub.server().stop();
        send("单号查不到");
        // The send finishes off the test thread, so the test waits for the stored state instead of
        // asserting at once.
        waitFor(() -> stored("\"state\":\"fail\""));

        stub.start();
        // Reopening is what triggers the resend; the dialog it shows is not used.
        open();
        // Requiring exactly one received message shows the first attempt never arrived and the
        // resend arrived once.
        waitFor(() -> stub.server().feedback().size() == 1 && stored("\"state\":\"sent\""));
        assertTrue(stub.server().feedback().get(0).contains("单号查不到"));
    }

    @Test
    public void analyticsCallsAreLogged() {
        // setup already ran create and resume; pause adds the pause line the last assertion needs.
        controller.pause();
        String logs = "";
        // The lines are joined into one string, which also serves as the failure message of each
        // assertion.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("analytics")) {
            logs += item.msg + "\n";
        }
        assertTrue(logs, logs.contains("event MoreActivity"));
        assertTrue(logs, logs.contains("resume com.sy.android.kuaidi.MoreActivity"));
        assertTrue(logs, logs.contains("pause com.sy.android.kuaidi.MoreActivity"));
    }
}
