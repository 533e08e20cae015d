/*
 * Shared base for these Robolectric tests: before each test it binds the app and its "settings"
 * preferences and gives every media player a short sound. Tests seed preferences with save, start
 * the menu with menu, press a crack button with touchUp and follow each resulting intent with
 * open. nextStartedActivity waits for screens that another thread starts, and adText and imageOf
 * read back what a screen shows.
 */
package pt.cydara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.google.ads.AdView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Prepares the saved settings and a player for each sound, and opens the screens as the app does. */
public abstract class AppTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Every data source gets a 300 ms duration and no preparation delay, so the app's players
        // prepare at once inside a test.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * Takes key, value, key, value and so on; an odd count throws on the missing value. commit
     * writes synchronously, so the screen opened next reads these values.
     */
    void save(String... keysAndValues) {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.commit();
    }

    CrackedScreenActivity menu() {
        return Robolectric.buildActivity(CrackedScreenActivity.class).setup().get();
    }

    /** Lifts a finger from one of the menu's crack buttons, which closes the menu. */
    static ShadowActivity touchUp(Activity menu, int button) {
        menu.findViewById(button).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(menu.isFinishing());
        return shadowOf(menu);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails when the app's intent names a different screen from the one the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the work posted to the main thread during start-up before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits up to limitMillis for an activity that a background thread starts, or null. */
    Intent nextStartedActivity(long limitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + limitMillis;
        Intent started = shadowOf(app).getNextStartedActivity();
        // Polls every 10 ms because the start comes from another thread. Each intent returned is
        // consumed, and null comes back once the limit passes.
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    static String adText(Activity screen) {
        return ((AdView) screen.findViewById(R.id.adView)).getText().toString();
    }

    static int imageOf(Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.imageView1)).getDrawable())
                .getCreatedFromResId();
    }
}
