/*
 * Drives the app under Robolectric as a scripted session, with the steps in system properties.
 * start() sets up location and media, opens the first screen and then interprets each step against
 * the shared activity field, which each open() replaces when a new screen starts. After each step,
 * run() advances the main looper in step with wall-clock time and feeds GPS fixes, so replies from
 * background threads and delayed tasks can land. report() then renders the current screen and any
 * showing dialog, and prints what ended up on screen. find() resolves ids in showing dialogs
 * before the activity, so a step reaches a dialog rather than the screen behind it.
 */
package com.lanrolix.li.ds;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanrolix.li.ds.bean.HongBaoBean;
import com.lanrolix.li.ds.utils.GsonCovertUtils;
import com.lanrolix.li.ds.view.GetCouponGialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (start.sh): starts an activity of the app as Android would, with the location
 * granted and a GPS fix (simulated while the looper runs), plays the user's steps, runs the main looper for the replies, then saves a screenshot
 * under target/screenshots and prints the texts on screen. Not part of the test suite.
 *
 * System properties: start.activity (class name, default the launcher MainActivity);
 * start.extras ("key=value,key=int:4006"); start.steps, separated by ';':
 * "type id text", "tap id", "wait seconds", "scroll id" (a list to its end, a pager to its next page),
 * "next" (open the activity that the screen started), "open activity.X key=value,…" (start another),
 * "coupon {json}" (the coupon dialog for that coupon);
 * an id is looked up in the showing dialogs first, and may be a framework one ("android:id/button1").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The screen that steps act on and report() renders. Each open() replaces it without touching
     * the previous activity, so after "open" or "next" plain ids resolve against the new screen
     * and any dialog still showing.
     */
    private Activity activity;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the first open(), so a screen that checks location permission while it is
        // being created finds it already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Turns GPS on, so screens that check the provider see it enabled; the fixes themselves
        // arrive from simulateFix() during run().
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the device's media player: every video is known, 10 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 100));
        open(System.getProperty("start.activity", "activity.MainActivity"), System.getProperty("start.extras", ""));
        // Gives the first screen's start-up requests and timers four seconds before any step acts
        // on it.
        run(4);
        for (String step : System.getProperty("start.steps", "").split(";")) {
            // The limit of 3 keeps spaces inside the last word: "type et_address South Garden 3"
            // gives the text "South Garden 3". An empty start.steps splits into one empty step,
            // which falls to the default case.
            String[] words = step.trim().split(" ", 3);
            switch (words[0]) {
                // A step with no text after the id clears the field.
                case "type":
                    ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                    break;
                case "tap":
                    find(words[1]).performClick();
                    break;
                case "scroll":
                    View list = find(words[1]);
                    // Any view that is not a RecyclerView is cast to ViewPager, so the id must
                    // name one of the two.
                    if (list instanceof RecyclerView) {
                        ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
                    } else {
                        ((ViewPager) list).setCurrentItem(((ViewPager) list).getCurrentItem() + 1);
                    }
                    break;
                case "wait":
                    // Fractions are allowed: "wait 2.5" runs the looper for about 2500 ms.
                    run(Double.parseDouble(words[1]));
                    break;
                case "coupon":
                    // substring(7) drops "coupon " (six letters and a space) from the trimmed
                    // step, so the JSON may contain spaces, which the three-way split would cut.
                    // The current screen must be a FragmentActivity.
                    GetCouponGialog.newInstance(GsonCovertUtils.fromJson(step.trim().substring(7), HongBaoBean.class))
                            .show(((FragmentActivity) activity).getSupportFragmentManager());
                    break;
                case "open":
                    open(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "next":
                    // getNextStartedActivity consumes the intent, so a second "next" sees the
                    // start after it. The screen must have started an activity with an explicit
                    // component.
                    Intent next = shadowOf(activity).getNextStartedActivity();
                    // The captured intent is reused, so the new screen gets the extras the old one
                    // put in.
                    open(Class.forName(next.getComponent().getClassName()), next);
                    break;
                default:
                    // Skips the log line and the one-second run, so unknown or empty steps take no
                    // time.
                    continue;
            }
            System.out.println("step: " + step.trim());
            run(1);
        }
        report();
    }

    /**
     * Parses the extras string: "protocol_type=int:4006" puts the int 4006, and "title=a=b" splits
     * once into the key title and the String "a=b". Entries without '=' are ignored, so "" adds no
     * extras.
     */
    private void open(String name, String extras) throws ClassNotFoundException {
        Intent intent = new Intent();
        for (String extra : extras.split(",")) {
            if (extra.contains("=")) {
                String[] kv = extra.split("=", 2);
                if (kv[1].startsWith("int:")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(4)));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        // A name not starting with "com." is taken as relative: "activity.LoginActivity" becomes
        // "com.lanrolix.li.ds.activity.LoginActivity".
        open(Class.forName(name.startsWith("com.") ? name : "com.lanrolix.li.ds." + name), intent);
    }

    private void open(Class<?> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup() takes the activity through create, start, resume and visible before it is
        // returned, so its first requests are already under way. asSubclass fails for a class that
        // is not an Activity.
        activity = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        System.out.println("started: " + type.getName());
    }

    private View find(String idName) {
        // A name with ':' is a full resource name such as "android:id/button1", looked up as
        // given. A plain name is looked up as an id in the app's package.
        int id = idName.contains(":") ? activity.getResources().getIdentifier(idName, null, null)
                : activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        java.util.List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog down, and skips dismissed ones, so the topmost showing
        // dialog that has the id wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return activity.findViewById(id);
    }

    /**
     * Each tick sleeps 20 ms of real time and then idles the looper for 20 ms, so background
     * threads and posted delays progress together. A fix is sent at tick 0 and then every 25 ticks
     * (about every 500 ms), so even run(1) delivers at least one.
     */
    private static void run(double seconds) throws InterruptedException {
        // The cast truncates: 0.0015 seconds gives 1 ms.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        for (int tick = 0; System.currentTimeMillis() < end; tick++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (tick % 25 == 0) {
                simulateFix();
            }
        }
    }

    /** The device's GPS: a fix in Guangzhou, now. */
    private static void simulateFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.12);
        fix.setLongitude(113.33);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The fix is stamped with Robolectric's SystemClock, which idleFor advances, so checks
        // that compare it with elapsedRealtimeNanos see a fresh fix.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private void report() throws Exception {
        // The decor view holds the whole window, including the status and title areas the screen
        // draws.
        View root = activity.getWindow().getDecorView();
        save(root, activity.getClass().getSimpleName());
        printTexts(root);
        // Only the most recent dialog is rendered, and only while it is still showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            save(dialog, activity.getClass().getSimpleName() + "-dialog");
            System.out.println("dialog:");
            printTexts(dialog);
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // peek leaves the intent in place, unlike the "next" step, so the report does not consume
        // it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // Implicit intents such as a dial have no component, so the whole intent is printed.
        System.out.println("next activity: " + (next == null ? "none" : next.getComponent() == null
                ? next.toString() : next.getComponent().getClassName()));
        System.out.println("finishing: " + activity.isFinishing());
    }

    private static void save(View root, String name) throws Exception {
        // The view must already be laid out. Under the configured xhdpi qualifiers (2 px per dp) a
        // 360x640 dp window is 720x1280 px; a width or height of 0 cannot make a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Files are named after the activity's simple name, so a later run for the same screen
        // overwrites the earlier file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file.getPath());
    }

    private static void printTexts(View view) {
        // Prunes whole subtrees that are hidden or fully clipped, such as list rows scrolled out
        // of view, so only texts a user could see are printed.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Empty TextViews are skipped, but their children (for subclasses that are ViewGroups) are
        // still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
