/*
 * Robolectric tests that launch UnityPlayerActivity the way Android would and check what reaches
 * the game engine, the ad and game-center SDKs and the analytics agent. Before each test, launch()
 * records the uptime, sets up a fresh activity, and keeps the banner frame that sits next to the
 * player in the content view. The SDK and engine classes log each call they get, so every
 * assertion reads ShadowLog messages grouped by tag through logged(). Bridge methods that Unity
 * would call are reached by name through call(). Delayed work on the main looper runs only when
 * idleFor advances the paused clock.
 */
package com.obriren.android.Dragon.xswswS;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    /** What the ad SDK gets when App or InitAdSDK starts it. */
    private static final List<String> AD_SDK_STARTED = asList("setDebugOn", "init appId="
            + App.MI_AD_APP_ID + " appKey=" + App.MI_AD_APP_KEY + " appToken=" + App.MI_AD_APP_TOKEN);

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;
    private FrameLayout banner;
    /**
     * Uptime taken just before setup, so the banner delay is measured from launch and not from
     * when a test body starts.
     */
    private long launched;

    @Before
    public void launch() {
        launched = SystemClock.uptimeMillis();
        // setup() runs create, start, postCreate, resume and makes the activity visible, so every
        // test starts from a resumed activity.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // Index 1 assumes the player is the first child of the content view and the banner frame
        // the second; any other layout breaks the cast or the assertions on the banner.
        banner = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    /**
     * Messages come back in the order they were logged, so callers can compare whole sequences.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Calls a bridge method by name, as Unity's Java bridge does. */
    private Object call(String name, Object... args) throws Exception {
        for (Method method : UnityPlayerActivity.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                // Lets the test reach bridge methods that are not public, as the engine's
                // reflection-based bridge does.
                method.setAccessible(true);
                return method.invoke(activity, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static void idleFor(long millis) {
        // Runs only the main-looper tasks that fall due within the window, so work posted with a
        // delay stays queued until the clock passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void appStartsGameCenterAndAdSdkWithItsIds() {
        // Robolectric builds the application class from the manifest, so this checks that App is
        // the one registered there.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(asList("Init appId=" + App.MI_GAME_APP_ID + " appKey=" + App.MI_GAME_APP_KEY),
                logged("MiCommplatform"));
        assertEquals(AD_SDK_STARTED, logged("MimoSdk"));
        assertEquals(asList("XiaoMi GameSDK Init Success========="), logged("MIGAMESDK"));
        assertEquals(asList("onSdkInitSuccess============"), logged("MIADSDK"));
    }

    @Test
    public void launchShowsPlayerThenBannerAfterThreeSeconds() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        assertEquals(asList(WRAP_CONTENT, WRAP_CONTENT), asList(params.width, params.height));
        assertEquals(asList("init UnityPlayerActivity", "onResume UnityPlayerActivity"),
                logged("UMGameAgent"));
        // Moves the clock to 2999 ms after launch. If setup took 40 ms, this idles 2959 ms, one
        // millisecond before the banner is due. The next idleFor(1000) reaches 3999 ms, past the
        // 3000 ms mark.
        idleFor(launched + 2999 - SystemClock.uptimeMillis());
        assertEquals(0, banner.getChildCount());
        idleFor(1000);
        assertEquals(1, banner.getChildCount());
        assertTrue(logged("AdWorker").contains("load AD_BANNER id=" + App.MI_AD_BANNER_ID));
        // A new activity that has only been created, not started, is expected to give the player
        // focus already.
        assertTrue(Robolectric.buildActivity(UnityPlayerActivity.class).create().get()
                .mUnityPlayer.hasFocus());
    }

    @Test
    public void lifecycleMemoryConfigurationAndFocusReachPlayer() {
        // Three memory callbacks must yield exactly two lowMemory entries in the expected list
        // below, so one of them is expected not to forward.
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates the activity unless the manifest says the activity handles this
        // change itself. assertSame therefore checks that it handled the change in place.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        controller.windowFocusChanged(false).pause().stop().destroy();
        List<String> calls = logged("UnityPlayer");
        // Configuration.toString output varies by environment, so entry 5 (after created, start,
        // resume and two lowMemory) is checked by its prefix and then replaced before the whole
        // list is compared.
        assertTrue(calls.get(5).startsWith("configurationChanged"));
        calls.set(5, "configurationChanged");
        assertEquals(asList("created", "start", "resume", "lowMemory", "lowMemory",
                "configurationChanged", "windowFocusChanged false", "pause", "stop", "quit"), calls);
        // Stop and destroy are expected to add no analytics call after onPause.
        assertEquals(asList("init UnityPlayerActivity", "onResume UnityPlayerActivity",
                "onPause UnityPlayerActivity"), logged("UMGameAgent"));
    }

    @Test
    public void inputEventsReachPlayer() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
        // This constructor (time, characters, deviceId, flags) builds an ACTION_MULTIPLE event
        // carrying the characters "ab".
        KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
        // Clears the launch logs so that only the five injections are left to compare.
        ShadowLog.clear();
        assertTrue(activity.dispatchKeyEvent(down));
        assertTrue(activity.dispatchKeyEvent(up));
        assertTrue(activity.dispatchKeyEvent(multiple));
        assertTrue(activity.dispatchTouchEvent(touch));
        assertTrue(activity.dispatchGenericMotionEvent(hover));
        // The same event objects are used to build the expected text, so their toString output
        // matches whatever the injection logged.
        assertEquals(asList("injectEvent " + down, "injectEvent " + up, "injectEvent " + multiple,
                "injectEvent " + touch, "injectEvent " + hover), logged("UnityPlayer"));
    }

    @Test
    public void newIntentReplacesIntent() {
        controller.newIntent(new Intent("again"));
        assertEquals("again", activity.getIntent().getAction());
    }

    @Test
    public void interstitialLoadsWithInsertIdAndShowsOverWindow() throws Exception {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Counted before the call, because the interstitial is expected to add exactly one view to
        // the decor view.
        int before = decor.getChildCount();
        call("ShowInterstitial");
        assertTrue(logged("AdWorker").contains("load AD_INTERSTITIAL id=" + App.MI_AD_INSERT_ID));
        assertEquals(asList("onAdLoaded=========", "onAdPresent========="), logged("IAdWorker"));
        assertEquals(before + 1, decor.getChildCount());
    }

    @Test
    public void rewardVideoPlaysAndSendsItsOwnCallbackToUnity() throws Exception {
        // Two loads with different payloads: each callback must carry its own argument, so the
        // second load must not reuse the first one's message.
        call("LoadRewardVideo", "first");
        call("LoadRewardVideo", "second");
        assertTrue(logged("AdWorker").contains("getRewardVideoAdWorker AD_REWARDED_VIDEO id="
                + App.MI_AD_VIDEO_ID));
        assertTrue(logged("MIVIDEO").contains("播放小米视频============"));
        List<String> sent = logged("UnityPlayer");
        // Keeps only the messages sent to the engine and drops the player's other log lines.
        sent.removeIf(message -> !message.startsWith("UnitySendMessage"));
        assertEquals(asList("UnitySendMessage SDKAdaptController.SDKADBack(first)",
                "UnitySendMessage SDKAdaptController.SDKADBack(second)"), sent);
    }

    @Test
    public void hideInterstitialLogsOnlyTrueAndFalse() throws Exception {
        call("HideInterstitial", "true");
        call("HideInterstitial", "false");
        // Any value other than "true" or "false" must log nothing.
        call("HideInterstitial", "other");
        assertEquals(asList("进入插屏广告true=====", "进入插屏广告false====="), logged("Intertitial"));
    }

    @Test
    public void splashResultPrintsOnlyForSplashFinish() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures stdout as UTF-8 because the expected text is Chinese. The finally block
        // restores it, so a failing assertion doesn't leave stdout redirected for later tests.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Intent finish = new Intent().putExtra("result", "splashFinish");
        try {
            // A wrong request code, a null intent, a missing extra and a different result value
            // must each print nothing. Only request 7658900 with "splashFinish" prints.
            activity.onActivityResult(1, 0, finish);
            activity.onActivityResult(7658900, 0, null);
            activity.onActivityResult(7658900, 0, new Intent());
            activity.onActivityResult(7658900, 0, new Intent().putExtra("result", "other"));
            assertEquals("", printed.toString("UTF-8"));
            activity.onActivityResult(7658900, 0, finish);
        } finally {
            System.setOut(out);
        }
        // trim drops the line separator that println adds.
        assertEquals("开始调取Banner", printed.toString("UTF-8").trim());
    }

    @Test
    public void setViewDisplaySetsVisibility() {
        activity.SetViewDisplay(banner, View.GONE);
        // The visibility change is expected to land only after queued main-looper tasks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void initAdSdkRestartsSdkAndShowsBanner() throws Exception {
        // The log is cleared so that only the restart's SDK calls are compared. The banner must
        // appear at once, with no idle in between.
        ShadowLog.clear();
        call("InitAdSDK");
        assertEquals(AD_SDK_STARTED, logged("MimoSdk"));
        assertEquals(1, banner.getChildCount());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dip2pxUsesDisplayDensity() throws Exception {
        // xhdpi means density 2.0, so 50 dp gives 100 px. assertEquals boxes 100 as an Integer, so
        // the method must return an int; a float or long result would fail.
        assertEquals(100, call("dip2px", activity, 50f));
    }
}
