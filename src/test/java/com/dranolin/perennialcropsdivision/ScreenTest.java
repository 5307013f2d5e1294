package com.dranolin.perennialcropsdivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.API.ApiConfig;
import com.dranolin.perennialcropsdivision.util.Utility;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Runs screens as their user would, under Robolectric, against the stand-in backend started with
 * a data file of the test's own (src/test/resources/data).
 */
public abstract class ScreenTest {

    /** The six home tiles, in order. */
    protected static final int[] TILES = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6};

    protected BackendServer server;

    /** The server of startLoading: its requests fail once it is closed, when the main looper next runs. */
    protected ServerSocket silent;

    /** Starts the stand-in backend on a free port and points the app at it. */
    protected void serve(String dataFile) throws Exception {
        server = BackendServer.start("src/test/resources/data/" + dataFile, 0);
        ApiConfig.URL = server.getBaseUrl();
        Utility.IPAddress = "127.0.0.1";
    }

    @After
    public void stopServer() throws IOException {
        if (server != null) {
            server.stop();
        }
        if (silent != null) {
            silent.close();
        }
    }

    /** Takes the intent's activity through its start, then lets its network calls answer. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the intent's activity against a server that takes its requests and never answers. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> startLoading(Intent intent) throws Exception {
        silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ApiConfig.URL = "http://127.0.0.1:" + silent.getLocalPort() + "/api/v1/";
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Types a query into the intent's screen before its list has come. */
    protected void searchWhileLoading(Intent intent, String query) throws Exception {
        Activity loading = startLoading(intent).get();
        silent.close();
        search(loading, query);
    }

    /** Leaves the intent's screen (as a rotation does) while it loads: none of its dialogs stays open. */
    protected void leaveWhileLoading(Intent intent) throws Exception {
        int before = ShadowDialog.getShownDialogs().size();
        startLoading(intent).pause().stop().destroy();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertTrue(shown.size() > before);
        for (Dialog dialog : shown.subList(before, shown.size())) {
            assertFalse("a dialog outlives its screen", dialog.isShowing());
        }
        silent.close();
        settle();
    }

    /** Takes the device off the network. */
    protected void goOffline() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Launches the home screen as the launcher does. */
    protected Activity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Launches the home screen and opens its tile `tile` (1-6). */
    protected Activity openTile(int tile) throws Exception {
        Activity home = home();
        home.findViewById(TILES[tile - 1]).performClick();
        return next(home);
    }

    /** Launches the screen that `from` started last. */
    protected <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return launch(intent);
    }

    /** Runs the main looper until no Retrofit call is in flight and its callbacks have run. */
    protected void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            quiet = retrofitBusy() ? 0 : quiet + 1;
            Thread.sleep(20);
        }
    }

    private static boolean retrofitBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (name.startsWith("Retrofit-") && !name.equals("Retrofit-Idle")) {
                return true;
            }
        }
        return false;
    }

    /** Taps a row of the screen's list, as a finger would: down and up on it. */
    protected void tapRow(Activity activity, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.category_recyclerview);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Scrolls the screen's list to its end, where every item has an image: each row there shows it. */
    protected void assertImagesShownAtTheEnd(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.category_recyclerview);
        for (int step = 0; step < 200 && list.canScrollVertically(1); step++) {
            list.scrollBy(0, 40);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.imageView).getVisibility());
        }
    }

    /** Types a query into the screen's search box. */
    protected void search(Activity activity, String query) throws InterruptedException {
        SearchView box = find(activity.getWindow().getDecorView(), SearchView.class);
        assertNotNull("no search box", box);
        box.setQuery(query, false);
        settle();
    }

    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the screen shows, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
