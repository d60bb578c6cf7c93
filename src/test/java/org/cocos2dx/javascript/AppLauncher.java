package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would: the package's launcher activity is created, started and
 * resumed, and the main looper runs while the ads load. The app's log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // Set before launch so the startup log reaches stdout too.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Read from the manifest. It is null when the package has no launcher activity, and the
        // next line then throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, intent).setup();
        // idleFor advances the looper's clock, not wall time, so the five seconds pass at once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
