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
 * prints the screen (views with ids and texts, the open dialog, the last toast).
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
    private String lastToast;

    /** Grants what the app asks for (the user taps "allow") and opens the launcher activity. */
    public Phone launch() throws Exception {
        backend();
        newProcess();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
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

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean isPicturePick(Intent intent) {
        return (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))
                && intent.getType() != null && intent.getType().startsWith("image/");
    }

    /** The phone's gallery: the user picks a photo (a small picture the phone holds). */
    private void choosePicture(Activity caller, ShadowActivity.IntentForResult forResult) throws IOException {
        java.io.File photo = new java.io.File(app.getExternalCacheDir(), "gallery_" + System.nanoTime() + ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.rgb(255, 84, 122));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(caller).receiveResult(forResult.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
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
            while (!stack.isEmpty() && top().isFinishing()) {
                Activity done = top();
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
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

    public void click(String id) throws Exception {
        find(id).performClick();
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
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) sb.append("== toast: ").append(toast).append('\n');
        lastToast = toast;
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
