/*
 * Robolectric tests that start MainActivity, tap its tabs, rows and buttons as a user would, and
 * then check the effects. These include the package manager shadow, the launch-record database,
 * the default shared preferences, the notification manager, the queue of started activities and
 * log lines. install, insertRecord and startedOnce set up and drain that state. Ads are counted
 * through log lines tagged AdCacheService, so ShadowLog is cleared before each counted action.
 */
package com.app.ngm.launcher.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.lib.core.service.AdCacheService;
import com.app.ngm.launcher.message.Fragment.FreeAppFragment;
import com.app.ngm.launcher.message.Fragment.SettingFragment;
import com.app.ngm.launcher.message.Fragment.StatisticFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

/** Every feature, driven from the app's start as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static ActivityController<MainActivity> start() {
        // setup runs create, start, resume and makes the window visible, so views exist and have a
        // layout before the test reads them.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void click(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // Idling runs the pending fragment commit. Without it the container would still hold the
        // previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewGroup tab(int tabId) {
        // A new activity is built on each call. The toggle test relies on this to show the setting
        // outlives the screen.
        MainActivity activity = start().get();
        click(activity, tabId);
        return activity.findViewById(R.id.container);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Installs a package with a launcher activity. */
    private ComponentName install(String packageName) throws Exception {
        // Both the MAIN action and the LAUNCHER category are needed so that
        // getLaunchIntentForPackage finds this activity.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        return main;
    }

    private void insertRecord(String packageName, int count, long time) {
        LaunchRecord record = new LaunchRecord();
        record.setPackageName(packageName);
        record.setLaunchCount(count);
        record.setLastLaunchTime(time);
        new LaunchRecordStore(app).insert(record);
    }

    /** The one GmNetActiivty started since the last call, for that package. */
    private Intent startedOnce(String packageName) {
        // getNextStartedActivity removes the intent from the queue. The final null check shows
        // that one tap started exactly one activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GmNetActiivty.class.getName(), started.getComponent().getClassName());
        assertEquals(packageName, started.getStringExtra("packageName"));
        assertNull(shadowOf(app).getNextStartedActivity());
        return started;
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = start().get();
        // Statistics is already shown at start, so the loop begins with the other tabs and ends by
        // switching back to it.
        int[] tabs = {R.id.tab_free_apps, R.id.tab_settings, R.id.tab_statistics};
        Class<?>[] fragments = {FreeAppFragment.class, SettingFragment.class, StatisticFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(activity, tabs[i]);
            assertEquals(fragments[i], activity.getFragmentManager().findFragmentById(R.id.container).getClass());
        }
    }

    // Statistics

    @Test
    public void listShowsEachRecordAndReloadsOnResume() throws Exception {
        install("com.example.notes");
        Calendar afternoon = Calendar.getInstance();
        // Only the minutes reach the expected text, so the current seconds that Calendar keeps do
        // not matter.
        afternoon.set(2026, Calendar.MARCH, 1, 14, 5);
        insertRecord("com.example.notes", 2, afternoon.getTimeInMillis());
        insertRecord("com.example.calc", 1, 0);

        ActivityController<MainActivity> controller = start();
        ViewGroup list = controller.get().findViewById(R.id.f4);
        View notes = list.getChildAt(0);
        assertEquals("com.example.notes", text(notes, R.id.f6));
        assertEquals("2", text(notes, R.id.f8));
        // Shares come from 3 launches in total. Notes has 2, giving 2*100/3 = 66, and calc has 1,
        // giving 33, so the percentage is truncated, not rounded.
        assertEquals("66%", text(notes, R.id.f9));
        assertEquals("2026-03-01 14:05", text(notes, R.id.f_));
        assertEquals("33%", text(list.getChildAt(1), R.id.f9));
        // A record whose time is 0 shows an empty time.
        assertEquals("", text(list.getChildAt(1), R.id.f_));

        // After the package is removed and the screen resumes, the row stays (2 rows) but its f6
        // text becomes empty. This shows the list reloads on resume without dropping records.
        shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("", text(list.getChildAt(0), R.id.f6));
    }

    @Test
    public void rowTapRecordsAndStartsKnownAppOnlyAndShowsOneAdOnReturn() throws Exception {
        ComponentName main = install("com.example.notes");
        insertRecord("com.example.notes", 1, 0);
        ActivityController<MainActivity> controller = start();

        ((ViewGroup) controller.get().findViewById(R.id.f4)).getChildAt(0).performClick();

        assertEquals(2, new LaunchRecordStore(app).findByPackage("com.example.notes").getLaunchCount());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // A tap also counts today's launches and stamps the last launch time in the default shared
        // preferences.
        assertEquals(1, preferences.getInt("TODAY_LAUNCHER_COUNT", 0));
        assertTrue(preferences.getLong("LAST_LAUNCHER_TIME", 0) > 0);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        ShadowLog.clear();
        // Two pause and resume cycles log one ad, so an ad is shown once after a launch, not on
        // every resume.
        controller.pause().resume().pause().resume();
        assertEquals(1, ShadowLog.getLogsForTag("AdCacheService").size());

        // An unknown package starts nothing and does not throw.
        StatisticFragment.launchApp(app, "com.example.missing");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Free apps

    @Test
    public void gridShowsLabelsAndOpensTheAppOncePerTapWithOrWithoutAd() {
        ViewGroup grid = (ViewGroup) tab(R.id.tab_free_apps).getChildAt(0);
        String[] labels = app.getResources().getStringArray(R.array.a);
        // R.array.a and R.array.c are read in parallel: the label at index i belongs to the
        // package at index i.
        String[] packages = app.getResources().getStringArray(R.array.c);
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(grid.getChildAt(i), R.id.f6));
        }
        ShadowLog.clear();
        grid.getChildAt(1).performClick();
        startedOnce(packages[1]);
        // The tap both showed an ad and started GmNetActiivty once.
        assertEquals(1, ShadowLog.getLogsForTag("AdCacheService").size());

        AdCacheService.clearCache(8);
        grid.getChildAt(2).performClick();
        startedOnce(packages[2]);
        // Once slot 8 is cleared, the tap still opens the app. The log count stays at 1 because no
        // new ad line was written.
        assertEquals(1, ShadowLog.getLogsForTag("AdCacheService").size());
    }

    @Test
    public void suggestedAppLaunchesWhenInstalledElseShowsItsStorePage() throws Exception {
        ComponentName main = install("com.example.notes");
        GmNetActiivty.start(app, "com.example.notes");
        // The activity is built from the intent that start queued, so it reads the same
        // packageName extra a real launch would.
        GmNetActiivty activity = Robolectric.buildActivity(GmNetActiivty.class, startedOnce("com.example.notes")).setup().get();
        assertEquals(1, new LaunchRecordStore(app).findByPackage("com.example.notes").getLaunchCount());
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        // For an installed app the record is created with count 1, the app is launched and the
        // activity finishes itself.
        assertTrue(activity.isFinishing());

        GmNetActiivty.start(app, "com.example.missing");
        activity = Robolectric.buildActivity(GmNetActiivty.class, startedOnce("com.example.missing")).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // An app that is not installed gets its store page, with the package appended to the
        // details URL.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.missing", shadowOf(webView).getLastLoadedUrl());
    }

    // Settings

    private static int toggleIcon(View settings) {
        // The resource id the drawable was created from tells which toggle icon is shown.
        return shadowOf(((ImageView) settings.findViewById(R.id.c_)).getDrawable()).getCreatedFromResId();
    }

    private int notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size();
    }

    @Test
    public void toggleFlipsIconFlagAndNotificationAndOutlivesTheScreen() {
        View settings = tab(R.id.tab_settings);
        // R.mipmap.as is the icon when the setting is off and R.mipmap.at when it is on.
        assertEquals(R.mipmap.as, toggleIcon(settings));
        settings.findViewById(R.id.c_).performClick();
        assertEquals(R.mipmap.at, toggleIcon(settings));
        assertTrue(AppSettings.getInstance().isEnabled(app));
        assertEquals(1, notifications());

        // A new screen reads the stored flag, so it shows the on icon.
        settings = tab(R.id.tab_settings);
        assertEquals(R.mipmap.at, toggleIcon(settings));
        settings.findViewById(R.id.c_).performClick();
        assertEquals(R.mipmap.as, toggleIcon(settings));
        assertFalse(AppSettings.getInstance().isEnabled(app));
        assertEquals(0, notifications());
    }

    @Test
    public void privacyRowOpensThePolicyAndSurvivesNoBrowser() {
        View settings = tab(R.id.tab_settings);
        settings.findViewById(R.id.c8).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://privacy.example/policy.html", view.getDataString());

        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The test passes only if the tap copes with that and queues
        // nothing.
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.c8).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void contactRowOpensAnEmailChooser() {
        tab(R.id.tab_settings).findViewById(R.id.c7).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The email intent is wrapped in a chooser whose title is R.string.az.
        assertEquals(app.getString(R.string.az), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"contact@app.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
