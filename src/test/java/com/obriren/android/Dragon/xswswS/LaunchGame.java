package com.obriren.android.Dragon.xswswS;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: launches the game as Android would (App from the manifest, then the launcher
 * activity) and prints every line logged. Run it with `mvn -q test -Dtest=LaunchGame`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGame {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity. With none declared this is null, and the next line
        // fails.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(activity, launcher).setup();
        // Three seconds of main-looper time let delayed launch tasks, such as the banner load, run
        // before the logs are printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
