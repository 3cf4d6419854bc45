package ck.gz.shopnc.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import ck.gz.shopnc.java.base.App;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.Dispatcher;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.ClinicServer;

/**
 * The phone, for the start (Start) and the tests: it runs the app under Robolectric against the
 * clinic server stand-in and does the host's part. It launches the manifest's launcher activity,
 * keeps the activities the app starts on a stack (newest on top; a finished one is destroyed and
 * its result goes back to the one that started it), answers the implicit intents (camera, gallery
 * pick, call, view), is the microphone, the speaker and the download service, and acts for the
 * user: type, click, hold, back, wait.
 * The test class runs with @RunWith(Phone.Runner.class): each test gets a fresh sandbox and a fresh
 * stand-in, and the setting (clinic.server) is set before the app's classes load.
 */
public class Phone {

    private final ClinicServer server = Runner.server();
    private final Application app;
    private final List<Screen> stack = new ArrayList<>();
    /** Any activity the phone has run: the list of started activities is shared by all of them. */
    private Activity anyActivity;
    private boolean cameraPicture;
    /** The sound and video files the speaker has played, by name; the downloads done (their ids count from 0). */
    private final List<String> played = new ArrayList<>();
    private long downloaded;
    private int toastsSeen;
    /** The last intent that went to the host (a call, a link, the camera, ...). */
    private Intent hostIntent;
    /** The popup and the dialog showing at the last settle, and which of them came up last (on top). */
    private PopupWindow popupSeen;
    private Dialog dialogSeen;
    private Object shownLast;

    /** An activity on the stack, with the one that started it and the request code it used. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * The test runner. App reads the setting when its class loads, before each test: so each test
     * runs in a sandbox of its own (fresh app classes and statics, as on a phone that has just
     * started) and gets a fresh stand-in, started and set before the app is created. The sandbox
     * shares the stand-in's classes and this runner's, so the Phone sees the same stand-in.
     */
    public static class Runner extends RobolectricTestRunner {
        private static ClinicServer server;

        /** Public: the Phone, in the sandbox, is of another class loader. */
        public static ClinicServer server() {
            return server;
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("standin.").doNotAcquireClass(Runner.class)
                    // a name of no class, different for each test: a new sandbox for each test
                    .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName())
                    .build();
        }

        /** The phone's microphone (Microphone). */
        @Override
        protected Class<?>[] getExtraShadows(FrameworkMethod method) {
            return new Class<?>[]{Microphone.class};
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
                throws Throwable {
            if (server != null) {
                server.stop();
            }
            server = ClinicServer.start();
            System.setProperty("clinic.server", server.address());
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    public Phone() {
        if (server == null) {
            throw new IllegalStateException("run the test with @RunWith(Phone.Runner.class)");
        }
        // a phone that has been on for a while (the app compares uptimes with its last click)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        if (!server.address().equals(App.SERVER)) {
            throw new IllegalStateException("App was created before the stand-in started (App.SERVER="
                    + App.SERVER + "): run the tests with @RunWith(Phone.Runner.class)");
        }
        try {
            // the user allows every permission the app asks for
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Gallery.files.clear();
        Robolectric.setupContentProvider(Gallery.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(this::speaker);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        settle();
    }

    public ClinicServer server() {
        return server;
    }

    // ---- the user ----

    public void type(String idName, String text) {
        EditText field = first(find(idName, false), EditText.class);
        if (field == null) {
            throw new IllegalStateException("not a text field: " + idName);
        }
        field.requestFocus();
        field.setText(text);
        field.setSelection(field.length()); // the cursor after what was typed
        settle();
    }

    public void click(String idNameOrText) {
        View v = find(idNameOrText, true);
        // the view that takes the touch: the first one up the tree that is clickable, or a list row
        View target = v;
        while (true) {
            if (target.hasOnClickListeners() || target.isClickable()) {
                if (target.isEnabled()) {
                    target.performClick();
                } else {
                    System.out.println("(disabled: " + idNameOrText + ")");
                }
                break;
            }
            if (target.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                break;
            }
            if (!(target.getParent() instanceof View)) {
                v.performClick();
                break;
            }
            target = (View) target.getParent();
        }
        // ButterKnife drops the next click until a runnable it posts has run
        ShadowLooper.idleMainLooper();
        settle();
    }

    /** Clicks, then waits until the app's requests are answered (waitIdle). */
    public void clickAndWait(String idNameOrText) {
        click(idNameOrText);
        waitIdle();
    }

    /** On the intro of a fresh start: through its pages to the login screen, and logs in there. */
    public void logIn(String number, String password) {
        for (int i = 0; i < 3; i++) {
            swipe("welcome_vp_fragments");
        }
        click("welcome_textview");
        click("login");
        logInHere(number, password);
    }

    /** On the login screen: types the number and the password, taps 登录 and waits. */
    public void logInHere(String number, String password) {
        type("login_phone_num", number);
        type("login_psw", password);
        clickAndWait("login");
    }

    /** The back key: closes the popup window or the dialog on top, else goes to the top activity. */
    public void back() {
        PopupWindow popup = popup();
        if (popup != null && topWindow() == popup.getContentView()) {
            popup.dismiss();
        } else {
            Dialog dialog = dialog();
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(down);
                dialog.dispatchKeyEvent(up);
            } else if (top() != null) {
                top().dispatchKeyEvent(down);
                top().dispatchKeyEvent(up);
            }
        }
        settle();
    }

    /** The next page of the ViewPager with that id (or of the first one on the screen). */
    public void swipe(String idName) {
        ViewPager pager = first(idName == null ? root(top()) : find(idName, false), ViewPager.class);
        if (pager == null) {
            throw new IllegalStateException("no ViewPager" + (idName == null ? "" : ": " + idName));
        }
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        settle();
    }

    /**
     * The finger drags the view with that id down (pull to refresh), or up after the lists in it
     * are scrolled to their end (pull to load more).
     */
    public void pull(String idName, boolean down) {
        View v = find(idName, false);
        if (!down) {
            toEnd(v);
            settle();
        }
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        float dy = (down ? 300 : -300) * v.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    private static void toEnd(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
        } else if (v instanceof AbsListView) {
            ((AbsListView) v).setSelection(((AbsListView) v).getCount() - 1);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                toEnd(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The finger scrolls the list with that id on by the list's height (the rows below come up). */
    public void scroll(String idName) {
        View v = find(idName, false);
        if (v instanceof RecyclerView) {
            v.scrollBy(0, v.getHeight());
        } else if (v instanceof AbsListView) {
            ((AbsListView) v).scrollListBy(v.getHeight());
        } else {
            throw new IllegalStateException("not a list: " + idName);
        }
        settle();
    }

    /**
     * Until the app's HTTP requests are answered and the main looper has nothing due, for 300 ms in
     * a row (so that what the app's own threads and its chat socket receive can arrive); at most 20 s.
     * Tasks delayed to later app time (countdowns, heartbeats) are not waited for.
     */
    public void waitIdle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() != 0
                    || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            settle();
            downloads();
            if (System.currentTimeMillis() > end) {
                System.out.println("(still busy after 20 s: " + dispatcher.runningCallsCount() + " requests)");
                return;
            }
            sleep(20);
        }
    }

    /** Lets millis of the app's time pass (its delayed tasks run). */
    public void waitFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        // a frame on the screen: what moves as it is drawn (a pager's page scroll) gets there
        View root = root(top());
        if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        settle();
    }

    /** Types the last code the stand-in sent by SMS into that field. */
    public void smsCode(String idName) {
        String code = server.lastSmsCode();
        if (code == null) {
            throw new IllegalStateException("no SMS code has been sent");
        }
        type(idName, code);
    }

    /** A JPush broadcast (e.g. cn.jpush.android.intent.MESSAGE_RECEIVED) to the app's receiver. */
    public void push(String action, Map<String, ?> extras) {
        Intent intent = new Intent(action).addCategory(app.getPackageName());
        for (Map.Entry<String, ?> e : extras.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Integer) {
                intent.putExtra(e.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(e.getKey(), (Boolean) value);
            } else {
                intent.putExtra(e.getKey(), String.valueOf(value));
            }
        }
        app.sendBroadcast(intent);
        settle();
    }

    /** A small picture (.jpg, .png) or video (.mp4) in the DCIM folder and the media store. */
    public File putInGallery(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            if (isVideo(file)) {
                Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                        "-i", "testsrc=size=160x120:rate=10", "-t", "1", "-pix_fmt", "yuv420p", file.getPath())
                        .inheritIO().start();
                if (p.waitFor() != 0) {
                    throw new IllegalStateException("ffmpeg failed for " + name);
                }
                // what the phone's media framework reads from it (Robolectric decodes no video)
                ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
                ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
                ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
                Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
                frame.eraseColor(0xFF3388CC);
                ShadowMediaMetadataRetriever.addFrame(file.getPath(), 500000, frame);
            } else {
                Files.write(file.toPath(), picture(name));
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Gallery.files.add(file);
        return file;
    }

    /** The finger presses the view with that id and holds it for millis of the phone's time (hold to talk). */
    public void hold(String idName, long millis) {
        View v = find(idName, false);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** The names of the sound and video files the speaker has played, in order. */
    public List<String> played() {
        return played;
    }

    /** The next camera intent takes a picture (without this it is cancelled). */
    public void camera() {
        cameraPicture = true;
    }

    /** The user calls that number with the phone's own dialer: the call goes out (off-hook), then ends. */
    public void dial(String number) {
        System.out.println("CALL tel:" + number + " (the phone's dialer)");
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, number);
        settle();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        settle();
    }

    /** The next start of the scanner reads this code. */
    public void scanner(String code) {
        CaptureActivity.pendingCode = code;
    }

    /** A doctor writes in a chat room (through the stand-in); the app hears it over its socket. */
    public void doctorSays(int doctorId, String roomId, String text) {
        if (!ClinicServer.sendAsDoctor(doctorId, roomId, text)) {
            throw new IllegalStateException("the stand-in has no room " + roomId + " with doctor " + doctorId);
        }
        waitIdle();
    }

    // ---- what the phone shows ----

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** The last intent the host answered (the dialer, a link, the camera, ...), or null. */
    public Intent hostIntent() {
        return hostIntent;
    }

    public String text(String idName) {
        View v = find(idName, false);
        if (!(v instanceof TextView)) {
            throw new IllegalStateException("not a text view: " + idName);
        }
        return ((TextView) v).getText().toString();
    }

    /** The app's last request to that endpoint, "METHOD url", as its client logged it before the setting sent it here. */
    public static String sent(String endpoint) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("abcdefg")) {
            if (item.msg.startsWith("--> ") && item.msg.contains(endpoint)) {
                last = item.msg.substring(4);
            }
        }
        return last;
    }

    /** The number of rows of the RecyclerView with that id on the top activity. */
    public int rows(int listId) {
        return ((RecyclerView) top().findViewById(listId)).getAdapter().getItemCount();
    }

    /** Fails unless an activity of that class is on top. */
    public void assertTop(Class<? extends Activity> type) {
        assertEquals(type, top() == null ? null : top().getClass());
    }

    /** Fails unless the screen (as screen() gives it, taken once) shows each of the texts. */
    public void assertShows(String... texts) {
        String screen = screen();
        for (String t : texts) {
            assertTrue("not shown: " + t + "\n" + screen, screen.contains(t));
        }
    }

    /** The top activity and the texts it shows, then a new toast and the dialog or popup on top. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = top();
        sb.append(top == null ? "(no activity)" : top.getClass().getName().replace(app.getPackageName() + ".", ""))
                .append('\n');
        List<String> lines = new ArrayList<>();
        texts(root(top), lines);
        for (String line : lines) {
            sb.append("  ").append(line).append('\n');
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast == null) {
                List<String> texts = new ArrayList<>();
                texts(ShadowToast.getLatestToast().getView(), texts);
                toast = String.join(" | ", texts);
            }
            sb.append("TOAST: ").append(toast).append('\n');
        }
        View window = topWindow();
        if (window != null) {
            lines.clear();
            texts(window, lines);
            sb.append("DIALOG: ").append(String.join(" | ", lines)).append('\n');
        }
        return sb.toString();
    }

    // ---- activities ----

    /** Runs the main looper and follows the activities the app starts and finishes. */
    private void settle() {
        boolean changed = true;
        while (changed) {
            ShadowLooper.idleMainLooper();
            changed = false;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while (anyActivity != null && (next = shadowOf(anyActivity).getNextStartedActivityForResult()) != null) {
                started.add(next);
            }
            Collections.reverse(started); // handed out newest first
            for (ShadowActivity.IntentForResult s : started) {
                start(s.intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), s.requestCode);
                changed = true;
            }
            for (Screen s : new ArrayList<>(stack)) {
                if (s.activity().isFinishing()) {
                    finished(s);
                    changed = true;
                }
            }
        }
        PopupWindow p = popup();
        Dialog d = dialog();
        if (p != null && p != popupSeen) {
            shownLast = p;
        }
        if (d != null && d != dialogSeen) {
            shownLast = d;
        }
        popupSeen = p;
        dialogSeen = d;
    }

    private void start(Intent intent, Screen caller, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        Class<? extends Activity> type = null;
        try {
            if (component != null) {
                type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException e) {
            type = null;
        }
        if (type == null) {
            host(intent, caller, requestCode);
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                remove(stack.get(stack.size() - 1));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == type) {
                    while (stack.size() > i) {
                        remove(stack.get(stack.size() - 1));
                    }
                    break;
                }
            }
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.controller.pause();
        }
        Screen screen = new Screen(Robolectric.buildActivity(type, new Intent(intent).setComponent(component)),
                caller, requestCode);
        stack.add(screen);
        if (anyActivity == null) {
            anyActivity = screen.activity();
        }
        screen.controller.setup();
        if (below != null) {
            below.controller.stop();
        }
    }

    /** A finished activity: destroyed; if it was on top, the one below comes back with its result. */
    private void finished(Screen s) {
        if (s != stack.get(stack.size() - 1)) {
            stack.remove(s);
            s.controller.destroy();
            return;
        }
        stack.remove(s);
        s.controller.pause();
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.controller.restart();
            if (s.requestCode >= 0 && s.caller == below) {
                ShadowActivity shadow = shadowOf(s.activity());
                shadowOf(below.activity()).callOnActivityResult(s.requestCode, shadow.getResultCode(),
                        shadow.getResultIntent());
            }
            below.controller.resume();
        }
        s.controller.stop().destroy();
    }

    /** Removed from the stack (cleared by a flag): finished and destroyed. */
    private void remove(Screen s) {
        boolean top = s == stack.get(stack.size() - 1);
        stack.remove(s);
        s.activity().finish();
        if (top) {
            s.controller.pause().stop();
        }
        s.controller.destroy();
    }

    /** The host's part: the camera, the gallery, calls and links. */
    private void host(Intent intent, Screen caller, int requestCode) {
        hostIntent = intent;
        String action = String.valueOf(intent.getAction());
        int resultCode = Activity.RESULT_CANCELED;
        Intent data = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            System.out.println("CAMERA " + (cameraPicture ? "takes a picture" : "cancelled"));
            if (cameraPicture) {
                cameraPicture = false;
                Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output == null) {
                    Bitmap thumb = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
                    thumb.eraseColor(0xFF3388CC);
                    data = new Intent().putExtra("data", thumb);
                } else {
                    writePicture(output);
                }
                resultCode = Activity.RESULT_OK;
            }
        } else if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
            String wanted = intent.getType() + " " + intent.getData();
            for (int i = Gallery.files.size() - 1; i >= 0; i--) {
                File f = Gallery.files.get(i);
                if (wanted.contains(isVideo(f) ? "video" : "image")) {
                    data = new Intent().setData(Gallery.uri(i));
                    resultCode = Activity.RESULT_OK;
                    break;
                }
            }
            System.out.println("GALLERY " + (data == null ? "cancelled" : "picks " + data.getData()));
        } else if (Intent.ACTION_CALL.equals(action) || Intent.ACTION_DIAL.equals(action)) {
            System.out.println("CALL " + intent.getData());
        } else if (Intent.ACTION_VIEW.equals(action)) {
            System.out.println("VIEW " + intent.getData() + (intent.getType() == null ? "" : " " + intent.getType()));
        } else {
            System.out.println("INTENT " + intent);
        }
        if (requestCode < 0 || caller == null || !stack.contains(caller)) {
            return;
        }
        boolean top = caller == stack.get(stack.size() - 1);
        if (top) {
            caller.controller.pause().stop().restart();
        }
        shadowOf(caller.activity()).callOnActivityResult(requestCode, resultCode, data);
        if (top) {
            caller.controller.resume();
        }
    }

    private void writePicture(Uri output) {
        try {
            if ("file".equals(output.getScheme())) {
                File file = new File(output.getPath());
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), picture(file.getName()));
            } else {
                try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    out.write(picture("camera.jpg"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small JPEG (or PNG, by the name) of a few colour bands. */
    private static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color[] colors = {new Color(0x3388CC), new Color(0xEEAA33), new Color(0x55AA55)};
        for (int i = 0; i < colors.length; i++) {
            g.setColor(colors[i]);
            g.fillRect(0, i * 40, 160, 40);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, name.toLowerCase().endsWith(".png") ? "png" : "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * The phone's microphone: a recording (MediaRecorder) that stops leaves in its output file a
     * tone as long as the recording, as AAC made by ffmpeg (Robolectric's recorder writes nothing).
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        private long started;

        @Override
        @Implementation
        protected void start() {
            super.start();
            started = SystemClock.elapsedRealtime();
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            long seconds = Math.max(1, (SystemClock.elapsedRealtime() - started) / 1000);
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                    "-c:a", "aac", "-f", "adts", getOutputPath());
        }
    }

    /** The speaker: a sound or video file that is on the phone plays (as long as ffprobe says); null: not playable. */
    private ShadowMediaPlayer.MediaInfo speaker(DataSource source) {
        File file;
        try {
            Field path = DataSource.class.getDeclaredField("dataSource");
            path.setAccessible(true);
            file = new File(String.valueOf(Uri.parse((String) path.get(source)).getPath()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!file.isFile()) {
            return null;
        }
        String seconds = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath());
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) (Double.parseDouble(seconds.trim()) * 1000), 0);
        boolean[] heard = {false}; // (Robolectric runs the event twice)
        info.scheduleEventAtOffset(1, (player, shadow) -> { // as it starts
            if (!heard[0]) {
                heard[0] = true;
                System.out.println("SPEAKER plays " + file.getName());
                played.add(file.getName());
            }
        });
        return info;
    }

    /**
     * The phone's download service: each new DownloadManager request is fetched (by the app's client,
     * so from the stand-in) into its destination file, then ACTION_DOWNLOAD_COMPLETE is broadcast.
     */
    private void downloads() {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        for (DownloadManager.Request r; (r = shadowOf(manager).getRequest(downloaded)) != null; ) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(r);
            int status = DownloadManager.STATUS_FAILED;
            try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(request.getUri().toString()).build()).execute()) {
                if (response.isSuccessful()) {
                    if (request.getDestination() != null) {
                        File file = new File(request.getDestination().getPath());
                        file.getParentFile().mkdirs();
                        Files.write(file.toPath(), response.body().bytes());
                    }
                    status = DownloadManager.STATUS_SUCCESSFUL;
                }
            } catch (IOException e) {
                // failed
            }
            request.setStatus(status);
            System.out.println("DOWNLOAD " + request.getUri() + (status == DownloadManager.STATUS_SUCCESSFUL ? " done" : " failed"));
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloaded++));
            settle();
        }
    }

    /** Runs a program of this machine (ffmpeg, ffprobe) and gives its output. */
    private static String run(String... command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IllegalStateException(command[0] + " failed: " + out);
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isVideo(File file) {
        return file.getName().toLowerCase().matches(".*\\.(mp4|3gp|mov)");
    }

    /** The media store of the phone: the files put in the gallery, by their content uri. */
    public static class Gallery extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        static Uri uri(int index) {
            return Uri.parse("content://media/external/" + (isVideo(files.get(index)) ? "video" : "images")
                    + "/media/" + (index + 1));
        }

        private static File file(Uri uri) {
            try {
                return files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            File file = file(uri);
            if (file == null) {
                return null;
            }
            String[] columns = projection == null ? new String[]{MediaStore.MediaColumns.DATA} : projection;
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (MediaStore.MediaColumns.DATA.equals(columns[i])) {
                    row[i] = file.getPath();
                } else if (MediaStore.MediaColumns.DISPLAY_NAME.equals(columns[i])) {
                    row[i] = file.getName();
                }
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = file(uri);
            if (file == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The media scanner, which Android asks when a camera intent names a file (an app that targets
         * SDK 28): it answers with the file's own uri, so the camera writes the picture into the file.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!"scan_file".equals(method)) {
                return null;
            }
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            File file = file(uri);
            return file == null ? null : isVideo(file) ? "video/mp4" : "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- views ----

    private static View root(Activity activity) {
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** The dialog showing on top of the top activity (or of no activity), or null. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Activity owner = activityOf(d.getContext());
            if (d.isShowing() && (owner == null || owner == top())) {
                return d;
            }
        }
        return null;
    }

    private PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        if (p == null || !p.isShowing() || p.getContentView() == null) {
            return null;
        }
        Activity owner = activityOf(p.getContentView().getContext());
        return owner == null || owner == top() ? p : null;
    }

    private View topWindow() {
        PopupWindow p = popup();
        if (p != null && (shownLast == p || dialog() == null)) {
            return p.getContentView();
        }
        Dialog d = dialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** By id name, else (byText) by the text shown: in the dialog or popup on top, then the top activity. */
    private View find(String what, boolean byText) {
        int id = what.contains(":") ? app.getResources().getIdentifier(what, null, null)
                : app.getResources().getIdentifier(what, "id", app.getPackageName());
        List<View> roots = new ArrayList<>();
        if (topWindow() != null) {
            roots.add(topWindow());
        }
        if (top() != null) {
            roots.add(root(top()));
        }
        for (View root : roots) {
            List<View> views = new ArrayList<>();
            shown(root, views);
            for (View v : views) {
                if (id != 0 && v.getId() == id) {
                    return v;
                }
            }
            for (View v : views) {
                if (byText && v instanceof TextView && ((TextView) v).getText().toString().trim().equals(what.trim())) {
                    return v;
                }
            }
        }
        throw new IllegalStateException("no such view: " + what);
    }

    /** The views a user sees: visible, and not on a page beside the screen (ViewPager). */
    private static void shown(View v, List<View> into) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        int width = v.getRootView().getWidth();
        if (v.getWidth() > 0 && width > 0 && (xy[0] >= width || xy[0] + v.getWidth() <= 0)) {
            return;
        }
        into.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                shown(g.getChildAt(i), into);
            }
        }
    }

    /** The texts shown under v, in order; each row of a list on one line. */
    private void texts(View v, List<String> lines) {
        List<View> views = new ArrayList<>();
        shown(v, views);
        for (View view : views) {
            if (view instanceof TextView && !inRow(view, v)) {
                String s = shownText((TextView) view);
                if (!s.isEmpty()) {
                    lines.add(label(view) + s);
                }
            } else if ((view instanceof AdapterView || view instanceof RecyclerView) && !inRow(view, v)) {
                ViewGroup list = (ViewGroup) view;
                for (int i = 0; i < list.getChildCount(); i++) {
                    List<String> row = new ArrayList<>();
                    List<View> cells = new ArrayList<>();
                    shown(list.getChildAt(i), cells);
                    for (View cell : cells) {
                        if (cell instanceof TextView && !shownText((TextView) cell).isEmpty()) {
                            row.add(label(cell) + shownText((TextView) cell));
                        }
                    }
                    if (!row.isEmpty()) {
                        lines.add("- " + String.join(" | ", row));
                    }
                }
            }
        }
    }

    /** True if v is inside a list row below root (it is printed with its row). */
    private static boolean inRow(View v, View root) {
        for (View p = v; p != root && p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getParent() instanceof AdapterView || p.getParent() instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    private static String shownText(TextView t) {
        String s = t.getText().toString();
        if (t instanceof CompoundButton) {
            s = (((CompoundButton) t).isChecked() ? "[x] " : "[ ] ") + s;
        } else if (t instanceof EditText && s.isEmpty()) {
            s = "[" + (t.getHint() == null ? "" : t.getHint()) + "]";
        }
        return s.trim().replace("\n", " / ");
    }

    private String label(View v) {
        if (v.getId() == View.NO_ID) {
            return "";
        }
        try {
            return app.getResources().getResourceEntryName(v.getId()) + ": ";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The first view of that type that root shows (root included). */
    private static <T extends View> T first(View root, Class<T> type) {
        List<View> views = new ArrayList<>();
        shown(root, views);
        for (View view : views) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
