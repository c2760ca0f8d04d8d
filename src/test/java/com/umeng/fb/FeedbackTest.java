package com.umeng.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.sy.android.kuaidi.MoreActivity;
import com.sy.android.kuaidi.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stub.StubServer;

/** Job 18: the More screen's feedback row, the resend of failed feedback (d), analytics calls. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private StubServer server;
    private ActivityController<MoreActivity> controller;
    private SharedPreferences feedback;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        server.useAsProxy();
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        feedback = controller.get().getSharedPreferences("feedback", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AlertDialog open() {
        controller.get().findViewById(R.id.rowFeedback).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void send(String text) {
        AlertDialog dialog = open();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private boolean stored(String text) {
        return feedback.getAll().toString().contains(text);
    }

    @Test
    public void feedbackRowSendsTheMessage() throws Exception {
        send("快递三天没更新");
        await(() -> server.feedback().size() == 1 && stored("\"state\":\"sent\""));
        assertTrue(server.feedback().get(0).contains("快递三天没更新"));
    }

    @Test
    public void failedMessageIsSentAgainOnNextOpening() throws Exception {
        server.stop();
        send("单号查不到");
        await(() -> stored("\"state\":\"fail\""));

        server = StubServer.start(0);
        server.useAsProxy();
        open();
        await(() -> server.feedback().size() == 1 && stored("\"state\":\"sent\""));
        assertTrue(server.feedback().get(0).contains("单号查不到"));
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        send("  ");
        Thread.sleep(300);
        assertTrue(feedback.getAll().isEmpty());
        assertEquals(0, server.feedback().size());
    }

    @Test
    public void analyticsCallsAreLogged() {
        controller.pause();
        String logs = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("analytics")) {
            logs += item.msg + "\n";
        }
        assertTrue(logs, logs.contains("event MoreActivity"));
        assertTrue(logs, logs.contains("resume com.sy.android.kuaidi.MoreActivity"));
        assertTrue(logs, logs.contains("pause com.sy.android.kuaidi.MoreActivity"));
    }
}
