package com.caltebex.sns;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;



import com.caltebex.backend.SnsBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part under Robolectric: starts the launcher activity as a home screen does, opens the
 * activities the app starts, lets background work and the main thread run, taps, types, goes back and
 * prints the screen (views with ids and texts, the open dialog, the toasts shown since).
 * Used by the start command (LaunchApp) and by the tests.
 */
public class Phone {
    private static SnsBackend backend;

    /**
     * The backend stand-in on a free loopback port, started once, with the app pointed at it (the app
     * reads the setting once, so every test of a run shares it).
     */
    public static synchronized SnsBackend backend() throws IOException {
        if (backend == null) {
            // the app runs on the phone's VM: Retrofit then answers on the main thread, as on a device
            System.setProperty("java.vm.name", "Dalvik");
            backend = new SnsBackend(0);
            backend.start();
            System.setProperty("sns.server", backend.url());
        }
        return backend;
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For an activity started for a result: who asked, and with which request. */
    private final java.util.Map<Activity, ShadowActivity.IntentForResult> callers = new java.util.HashMap<>();
    private final java.util.Map<Activity, Activity> callerOf = new java.util.HashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int toastsShown;

    /** Grants what the app asks for (the user taps "allow") and opens the launcher activity. */
    public Phone launch() throws Exception {
        backend();
        newProcess();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Robolectric.setupContentProvider(MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(Phone::wavInfo);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(home, 0);
        ResolveInfo launcher = found.get(0);
        home.setComponent(new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        open(home);
        settle();
        return this;
    }

    /**
     * The app starts in a new process, as on a phone: the tests of a run share one JVM, so what an app
     * started earlier left in static state (subscribers on the event buses, a running auto-greeting, its
     * one-time set-up) goes.
     */
    private static void newProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field kitBus = io.rong.eventbus.EventBus.class.getDeclaredField("subscribers");
        kitBus.setAccessible(true);
        ((List<?>) kitBus.get(io.rong.eventbus.EventBus.getDefault())).clear();
        com.caltebex.sns.app.SnsApplication.locationService = null;
        com.caltebex.sns.ui.home.HomeFragment.hasNear = -1;
        com.caltebex.sns.im.SnsAutoHelloService.getInstance().stopAutoHello();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                System.out.println("[phone] no app opens " + intent);
                return;
            }
            component = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Activity top = top();
        if (top != null) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** From the first start to a signed-in new user on the profile-completion screen, by SMS login. */
    public Phone smsLogin(String mobile) throws Exception {
        launch();
        click("tvSure");
        click("fl_agree");
        click("sms_login");
        type("et_phone", mobile);
        click("tv_get_code");
        type("et_code", backend().smsCode(mobile));
        click("bt_commit");
        return this;
    }

    /** A new man (or woman) signed in by SMS, past profile completion, on the main screen. */
    public Phone onMain(String mobile, boolean man) throws Exception {
        smsLogin(mobile);
        if (man) {
            click("rl_man");
        } else {
            click("rl_woman");
            click("tv_commit");
        }
        click("tv_jump");
        return this;
    }

    /** Opens a screen of the app the way another screen of it would. */
    public Phone start(Intent intent) throws Exception {
        top().startActivity(intent);
        settle();
        return this;
    }

    /** Lets the app run (its clock too) until the condition holds, as a user waits; false after 20 s. */
    public boolean until(java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            settle();
        }
        return condition.getAsBoolean();
    }

    private static String toastText(android.widget.Toast toast) {
        try {
            java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(shadowOf(toast)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean isPicturePick(Intent intent) {
        return (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))
                && intent.getType() != null && intent.getType().startsWith("image/");
    }

    /** The phone's gallery: the user picks a photo (a small picture the phone holds). */
    /** A small picture of one colour, saved as a PNG file. */
    private static java.io.File picture(java.io.File file, int color) throws IOException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void choosePicture(Activity caller, ShadowActivity.IntentForResult forResult) throws IOException {
        java.io.File photo = picture(new java.io.File(app.getExternalCacheDir(), "gallery_" + System.nanoTime() + ".png"), android.graphics.Color.rgb(255, 84, 122));
        shadowOf(caller).receiveResult(forResult.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
    }

    /** The phone's player knows a WAV file's length from its header (byte rate) and size. */
    private static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo wavInfo(org.robolectric.shadows.util.DataSource source) {
        try {
            java.lang.reflect.Field path = org.robolectric.shadows.util.DataSource.class.getDeclaredField("dataSource");
            path.setAccessible(true);
            java.io.File file = new java.io.File(String.valueOf(path.get(source)));
            byte[] header = new byte[44];
            try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
                if (in.read(header) < 44 || !new String(header, 0, 4, java.nio.charset.StandardCharsets.US_ASCII).equals("RIFF")) return null;
            }
            int byteRate = java.nio.ByteBuffer.wrap(header, 28, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) ((file.length() - 44) * 1000 / byteRate), 0);
        } catch (ReflectiveOperationException | IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The phone's media store: its gallery holds two small pictures, and what the app saves to it is kept
     * as a file (each entry's content is a file in the app's cache).
     */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        private final List<java.io.File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            for (int color : new int[]{android.graphics.Color.rgb(255, 84, 122), android.graphics.Color.rgb(64, 128, 255)}) {
                try {
                    files.add(picture(new java.io.File(getContext().getExternalCacheDir(), "DCIM_" + (files.size() + 1) + ".png"), color));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return page(uri, projection, sortOrder != null && sortOrder.contains("limit") ? sortOrder.substring(sortOrder.indexOf("limit") + 5) : null);
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, android.os.Bundle args, android.os.CancellationSignal signal) {
            return page(uri, projection, args == null ? null : args.getString(android.content.ContentResolver.QUERY_ARG_SQL_LIMIT));
        }

        /** Newest first, a page at a time ("LIMIT [OFFSET]" as SQL gives it). */
        private android.database.Cursor page(android.net.Uri uri, String[] projection, String sqlLimit) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\s*(\\d+)(?:\\s+offset\\s+(\\d+))?").matcher(sqlLimit == null ? "" : sqlLimit);
            boolean paged = m.lookingAt();
            int limit = paged ? Integer.parseInt(m.group(1)) : files.size();
            int offset = paged && m.group(2) != null ? Integer.parseInt(m.group(2)) : 0;
            String[] columns = projection != null ? projection : new String[]{"_id", "_data", "mime_type", "_display_name", "_size"};
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (int id = files.size() - offset; id >= 1 && id > files.size() - offset - limit; id--) {
                if (uri.getLastPathSegment().matches("\\d+") && Long.parseLong(uri.getLastPathSegment()) != id) continue;
                java.io.File f = files.get(id - 1);
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    switch (columns[i]) {
                        case "_id": row[i] = id; break;
                        case "_data": row[i] = f.getAbsolutePath(); break;
                        case "mime_type": row[i] = f.getName().endsWith(".png") ? "image/png" : "image/jpeg"; break;
                        case "_display_name": row[i] = f.getName(); break;
                        case "_size": row[i] = f.length(); break;
                        case "width": case "height": row[i] = 64; break;
                        case "bucket_id": row[i] = 1; break;
                        case "bucket_display_name": row[i] = "Camera"; break;
                        case "date_added": row[i] = f.lastModified() / 1000; break;
                        case "count": row[i] = files.size(); break;
                        default: row[i] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            files.add(new java.io.File(getContext().getExternalCacheDir(), "media_" + (files.size() + 1) + ".jpg"));
            return android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            java.io.File f = files.get((int) android.content.ContentUris.parseId(uri) - 1);
            return android.os.ParcelFileDescriptor.open(f, android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/*";
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main thread and what the app started until the app has gone quiet: no screen opened or
     * closed and no request to the backend for a while (a repeating timer of the app does not count).
     */
    public void settle() throws Exception {
        long lastChange = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Activity caller = top();
                ShadowActivity.IntentForResult forResult = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
                if (isPicturePick(next)) {
                    choosePicture(caller, forResult);
                } else {
                    open(next);
                    if (forResult != null && forResult.requestCode >= 0 && top() != caller) {
                        callers.put(top(), forResult);
                        callerOf.put(top(), caller);
                    }
                }
                lastChange = System.currentTimeMillis();
            }
            // finished activities go, wherever they stand; the one below a finished top comes back
            int topIndex = stack.size() - 1;
            boolean topGone = false;
            List<Activity> finished = new ArrayList<>();
            for (int i = topIndex; i >= 0; i--) {
                Activity done = stack.get(i).get();
                if (!done.isFinishing()) continue;
                ActivityController<? extends Activity> c = stack.remove(i);
                if (i == topIndex) {
                    c.pause().stop();
                    topGone = true;
                }
                c.destroy();
                finished.add(done);
            }
            if (topGone && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            for (Activity done : finished) {
                ShadowActivity.IntentForResult forResult = callers.remove(done);
                Activity caller = callerOf.remove(done);
                if (forResult != null && caller != null && !caller.isFinishing()) {
                    shadowOf(caller).receiveResult(forResult.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                lastChange = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - lastChange > 2_500 && backend().isQuiet(1_000)) break;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dialog on top of the screen: the last shown of the top activity's that still shows, else the
     * last shown if it belongs to no activity.
     */
    public Dialog openDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && activityOf(d) == top()) return d;
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && activityOf(latest) == null ? latest : null;
    }

    /** The activity a dialog shows over: its owner, else the activity its context wraps. */
    private static Activity activityOf(Dialog d) {
        android.content.Context c = d.getOwnerActivity() != null ? d.getOwnerActivity() : d.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The view with this id name, in the open dialog first, else on the screen. */
    public View find(String id) {
        int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
        Dialog d = openDialog();
        View v = d == null || res == 0 ? null : d.findViewById(res);
        if (v == null && res != 0 && top() != null) v = top().findViewById(res);
        if (v == null) throw new IllegalArgumentException("no view " + id + " on the screen");
        return v;
    }

    public void click(String target) throws Exception {
        click(target, 1);
    }

    /**
     * A finger's tap on the Nth visible view with this id name (the open dialog's first), or, where no id
     * has that name, on a visible text that reads so (a link in a text too). The tap reaches the nearest
     * view that takes taps; in a list, the row's item click.
     */
    public void click(String target, int n) throws Exception {
        List<View> views = new ArrayList<>();
        int res = app.getResources().getIdentifier(target, "id", app.getPackageName());
        Dialog d = openDialog();
        for (View root : d == null ? new View[]{top().getWindow().getDecorView()} : new View[]{d.getWindow().getDecorView(), top().getWindow().getDecorView()}) {
            collect(root, res, target, views);
        }
        if (views.size() < n) throw new IllegalArgumentException("no " + (n > 1 ? "view " + n + " " : "view ") + target + " on the screen");
        View v = views.get(n - 1);
        android.text.style.ClickableSpan link = res == 0 ? link((TextView) v, target) : null;
        if (link != null) {
            link.onClick(v);
        } else {
            tap(v, target);
        }
        settle();
    }

    /** The shown views with this id, or (no such id) the texts that read so or hold a link that does. */
    private static void collect(View v, int res, String text, List<View> into) {
        if (!v.isShown()) return;
        if (res != 0 ? v.getId() == res : v instanceof TextView && (text.equals(((TextView) v).getText().toString().trim()) || link((TextView) v, text) != null)) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), res, text, into);
        }
    }

    private static android.text.style.ClickableSpan link(TextView v, String text) {
        if (!(v.getText() instanceof android.text.Spanned)) return null;
        android.text.Spanned s = (android.text.Spanned) v.getText();
        for (android.text.style.ClickableSpan span : s.getSpans(0, s.length(), android.text.style.ClickableSpan.class)) {
            if (text.equals(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().trim())) return span;
        }
        return null;
    }

    private static void tap(View v, String target) {
        for (View x = v; ; x = (View) x.getParent()) {
            if (x.isClickable()) {
                if (x.isEnabled()) x.performClick();
                return;
            }
            if (x.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) x.getParent();
                int position = list.getPositionForView(x);
                list.performItemClick(x, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(x.getParent() instanceof View)) throw new IllegalArgumentException(target + " takes no taps");
            // a view drawn over another passes the touch on to the one beneath it
            ViewGroup parent = (ViewGroup) x.getParent();
            android.graphics.Rect over = new android.graphics.Rect(), under = new android.graphics.Rect();
            x.getHitRect(over);
            for (int i = parent.indexOfChild(x) - 1; i >= 0; i--) {
                View beneath = parent.getChildAt(i);
                beneath.getHitRect(under);
                if (beneath.isShown() && beneath.isClickable() && under.contains(over.centerX(), over.centerY())) {
                    if (beneath.isEnabled()) beneath.performClick();
                    return;
                }
            }
        }
    }

    /** The phone's clock runs on (timers fire), then the app settles. */
    public void pass(int seconds) throws Exception {
        for (int i = 0; i < seconds * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        settle();
    }

    public void type(String id, String text) throws Exception {
        ((EditText) find(id)).setText(text);
        settle();
    }

    /** The back key, as a key press (screens that block it see it in onKeyDown). */
    public void back() throws Exception {
        Dialog d = openDialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (d != null) d.dispatchKeyEvent(key);
            else if (top() != null) top().dispatchKeyEvent(key);
        }
        settle();
    }

    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("== screen: ").append(a == null ? "(none)" : a.getClass().getName()).append('\n');
        if (a != null) tree(a.getWindow().getDecorView(), 1, sb);
        Dialog d = openDialog();
        if (d != null) {
            sb.append("== dialog: ").append(d.getClass().getName()).append('\n');
            tree(d.getWindow().getDecorView(), 1, sb);
        }
        List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsShown; i < toasts.size(); i++) {
            sb.append("== toast: ").append(toastText(toasts.get(i))).append('\n');
        }
        toastsShown = toasts.size();
        return sb.toString();
    }

    private void tree(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? app.getResources().getResourceEntryName(v.getId()) : null;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v instanceof EditText && text.length() == 0) text = "(" + ((EditText) v).getHint() + ")";
        if (id != null || (text != null && text.length() > 0)) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (text != null && text.length() > 0) sb.append(" \"").append(text.toString().replace("\n", "\\n").replace("\r", " ")).append('"');
            if (!v.isEnabled()) sb.append(" [disabled]");
            if (v.isSelected()) sb.append(" [selected]");
            sb.append('\n');
            depth++;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), depth, sb);
        }
    }
}
