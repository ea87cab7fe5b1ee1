package com.jj.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.gardetia.GardeTia.R;
import com.jj.android.activity.AdActivity;
import com.jj.android.activity.MainActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.http.HttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Runs each test class against a fresh server replacement (stubs/server) on the port of the
 * BASE_URL setting, and drives the app's screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * The server replacement listens here, and send() and the app's BASE_URL must point at this
     * same port.
     */
    public static final int PORT = 8099;
    private static Process server;
    /** The controller of the screen that follow() started last. */
    public static org.robolectric.android.controller.ActivityController<? extends Activity> lastController;
    /** The controller of the main screen that startApp() started. */
    public static org.robolectric.android.controller.ActivityController<? extends Activity> mainController;

    @BeforeClass
    public static void startServer() throws Exception {
        // The log file below is created inside target, so the folder must exist first or start()
        // throws.
        new File("target").mkdirs();
        server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "" + PORT)
                .redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
        // At most 200 connection attempts 50 ms apart, about 10 s. The first connection that
        // succeeds proves the server is listening.
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        fail("server replacement did not start");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Waiting for the process to end frees the port before the next test class starts its own
        // server.
        server.destroy();
        server.waitFor();
    }

    @Before
    public void resetState() {
        // PublicParam's fields are static and outlive each test, so login and weather state is
        // cleared here.
        PublicParam.lonoutReset();
        PublicParam.todayWeather = "";
        PublicParam.tomorrowWeather = "";
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        // Network answers are posted to the main looper, which idle() runs. Without it, condition
        // never changes.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The pause gives the app's background threads time to reach the server.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Starts the screen that the given activity started last, from its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // Each call consumes the intent it returns, so repeated calls follow screens in the order
        // they were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no screen was started from " + from.getClass().getSimpleName());
        }
        try {
            // The cast is unchecked, so a caller expecting the wrong type gets a
            // ClassCastException at its own assignment.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            lastController = Robolectric.buildActivity(type, intent).setup();
            return (T) lastController.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The app from its launcher: the splash screen, then the main screen. */
    public static MainActivity startApp() {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // The click on the timeout view makes the splash start the next screen without waiting.
        ad.findViewById(R.id.timeout).performClick();
        MainActivity main = follow(ad);
        // This is kept apart because every later follow() overwrites lastController.
        mainController = lastController;
        return main;
    }

    /** Starts the app and logs in through the home tab's title, as a user does. */
    public static MainActivity startLoggedIn(String phone, String password) {
        MainActivity main = startApp();
        main.findViewById(R.id.id_title_me).performClick();
        Activity login = follow(main);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes only after the server's answer, which arrives on the main
        // looper.
        waitFor(() -> login.isFinishing());
        // This replays leaving and returning to the main screen, so its onPause and onResume run
        // again after login.
        mainController.pause().resume();
        return main;
    }

    /**
     * In an editor: its photo button opens the photo dialog, "take photo" is chosen, and the camera
     * answers with a 64x48 picture written to the output file the editor gave it.
     */
    public static void takePhoto(Activity editor, int photoButton) throws Exception {
        // The editor sees storage as mounted only after this call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This registers MediaScanner under the media store authority for the camera intent to
        // query.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        editor.findViewById(photoButton).performClick();
        Activity dialog = follow(editor);
        dialog.findViewById(R.id.takePhotoBtn).performClick();
        // Robolectric does not pass the dialog's result to the editor by itself, so it is
        // delivered here by hand.
        shadowOf(editor).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), null);
        Intent camera = shadowOf(editor).getNextStartedActivity();
        // The output is a file: URI, so its path names the file to write.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera answers without a data intent, so the editor must read the picture from its
        // own output file.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Stands in for the device's media scanner, which a camera intent asks about its file:// output. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Any method returns the path as a file: URI under EXTRA_STREAM. The other operations do
         * nothing.
         */
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The page a WebView shows, or null before one loads: loadDataWithBaseURL's HTML as given;
     * loadData's is read as a data: URL, so its percent escapes are decoded and a '#' ends it.
     */
    public static String shownHtml(WebView web) {
        ShadowWebView shadow = shadowOf(web);
        if (shadow.getLastLoadDataWithBaseURL() != null) {
            return shadow.getLastLoadDataWithBaseURL().data;
        }
        // Everything from the first '#' is dropped before decoding. For example "a%20b#x" becomes
        // "a b".
        return shadow.getLastLoadData() == null ? null : Uri.decode(shadow.getLastLoadData().data.split("#", 2)[0]);
    }

    /** The network is down: the app's requests find no server (a port that nothing listens on). */
    public static void goOffline() throws Exception {
        // Port 0 picks a free port. The socket closes at the end of the block, leaving that port
        // with no listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            // This stays in force until something sets BASE_URL again.
            HttpService.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/gardetia/jj_inter";
        }
    }

    /** Posts a form to the server replacement directly (to set up what other users did); returns its reply. */
    public static String send(String endpoint, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT
                + "/gardetia/jj_inter/" + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request, and throws IOException on an error status instead of
        // returning the body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Clicks the view showing this text in the main screen's entries. */
    public static void clickEntry(Activity main, String text) {
        // The search is depth first, so the first matching view in child order is clicked.
        View entry = findByText(main.getWindow().getDecorView(), text);
        if (entry == null) {
            fail("no entry " + text);
        }
        entry.performClick();
    }

    public static View findByText(View root, String text) {
        // The whole text must match. contentEquals also matches styled text, not just String.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
