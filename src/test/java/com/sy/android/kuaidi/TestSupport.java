/*
 * Holds the helpers that the Robolectric tests share. StubServerRule keeps one StubServer per test
 * and routes the app's HTTP through it. waitFor polls a condition while draining the main looper,
 * which is how results from the app's background threads reach its UI. bundledDatabase and
 * dropDatabaseHelpers reset the database file and the static helper singletons, and the remaining
 * helpers preset preferences and work dialogs.
 */
package com.sy.android.kuaidi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sy.android.kuaidi.config.NavConfig;
import com.sy.android.kuaidi.db.CityDbHelper;
import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.sy.android.kuaidi.db.KuaidiDbHelper;
import com.sy.android.kuaidi.db.PointHistoryDbHelper;
import com.sy.android.kuaidi.db.PriceHistoryDbHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** Setup that the tests share: the stub server, waiting on the app's threads, the bundled database, dialogs. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the stub server as the app's HTTP proxy from before each test until after it. */
    public static final class StubServerRule extends ExternalResource {
        /**
         * Set by every start call, so server() returns the most recent server, including one that
         * useData restarted.
         */
        private StubServer server;

        @Override
        protected void before() throws IOException {
            start();
        }

        @Override
        protected void after() {
            // Stops whichever server is current. Clearing "stub.data" sends later tests back to
            // the default data even when useData changed it.
            server.stop();
            System.clearProperty("stub.data");
        }

        public StubServer server() {
            return server;
        }

        /** Starts a new server (after the test stopped the last one) and sends the app's traffic to it. */
        public StubServer start() throws IOException {
            server = StubServer.start(0);
            server.useAsProxy();
            return server;
        }

        /** Serves the data in folder instead of stubs/data for the rest of the test. */
        public void useData(File folder) throws IOException {
            server.stop();
            // The property is set between stop and start so that the new server reads its data
            // from folder.
            System.setProperty("stub.data", folder.getPath());
            start();
        }
    }

    /** Sleeps and runs the main looper until done holds; fails after about 15 seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // done is tested first, so a condition that already holds returns without idling.
        // Otherwise each pass sleeps 30 ms and then idles the main looper so posted callbacks run;
        // 500 passes of 30 ms give the roughly 15 seconds before fail.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 500) {
                fail("timed out");
            }
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the app to start the activity (e.g. after a splash timer), skipping others started. */
    public static Intent awaitStarted(Application app, Class<? extends Activity> activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll consumes one started intent, so intents for other activities are thrown
            // away. The one-slot array carries the match out of the lambda, which cannot assign a
            // local variable.
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().equals(activity.getName());
        });
        return next[0];
    }

    /** Drops the database helper singletons, which an earlier test's application still holds. */
    public static void dropDatabaseHelpers() {
        for (Class<?> helper : new Class<?>[] {KuaidiDbHelper.class, CityDbHelper.class, HistoryDbHelper.class,
                PriceHistoryDbHelper.class, PointHistoryDbHelper.class}) {
            // Each listed class must have a static field named "instance", because the reflective
            // lookup goes by that name.
            ReflectionHelpers.setStaticField(helper, "instance", null);
        }
    }

    /** Copies the bundled database as LoadActivity does, with fresh helpers. */
    public static void bundledDatabase(Application app) throws IOException {
        // Helpers are dropped before the copy so that none keeps using the previous test's
        // database.
        dropDatabaseHelpers();
        File file = app.getDatabasePath("kuaidi.db");
        // A fresh application may not have a databases directory yet. REPLACE_EXISTING overwrites
        // a copy left by an earlier test.
        file.getParentFile().mkdirs();
        try (InputStream in = app.getResources().openRawResource(R.raw.kuaidi)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Agrees to the disclaimer that the search screen otherwise shows first. */
    public static void acceptDisclaimer(Application app) {
        // commit writes synchronously, so an activity built right after this call already sees
        // "mianzhe".
        app.getSharedPreferences(NavConfig.packageName, 0).edit().putBoolean("mianzhe", true).commit();
    }

    /** Clicks a dialog button; AlertDialog hands the click on through the main looper. */
    public static void clickButton(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String messageOf(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }
}
