/*
 * Drives each feature end to end from the launcher menu: launch, exit, About, Settings, an
 * immediate crack, a delayed crack through CrackService, and a shake. Each test seeds preferences,
 * presses a menu button and follows the started intent with open. It then checks the screen, the
 * saved values, the sound source, the vibration length or the ad text.
 */
package pt.cydara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

/** One test for each job of the app, driven from the launcher menu as the app joins its screens. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppTest {

    @Test
    public void launchShowsTheMenuAndSwitchesAdsBackOn() {
        // Ads are saved as off first, so the last check shows that opening the menu writes "yes"
        // again.
        save("ads", "no");
        // The intent comes from the manifest, so this also checks that the menu is the launcher
        // screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("pt.cydara");
        CrackedScreenActivity menu = open(CrackedScreenActivity.class, launch);
        assertEquals(app.getString(R.string.button1),
                ((TextView) menu.findViewById(R.id.Button1)).getText().toString());
        assertEquals("yes", prefs.getString("ads", null));
    }

    @Test
    public void exitClosesTheMenuAndSettings() {
        CrackedScreenActivity menu = menu();
        menu.findViewById(R.id.imageButton1).performClick();
        assertTrue(menu.isFinishing());

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.imageButton1).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutOpensFromTheMenuAndFromSettings() {
        CrackedScreenActivity menu = menu();
        menu.findViewById(R.id.imageButton2).performClick();
        About about = open(About.class, shadowOf(menu).getNextStartedActivity());
        // About's layout is read as one text view, the first child of the content frame.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.about), text.getText().toString());

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.imageButton2).performClick();
        open(About.class, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void settingsShowTheSavedCodesAndSaveTheChosenOnes() {
        // With these codes the spinners must open at image 3, sound 1 and delay 2. Ads are not
        // saved, yet the toggle must start checked.
        save("image", "Cracked3", "sound", "Break", "delay", "fifteen");
        CrackedScreenActivity menu = menu();
        menu.findViewById(R.id.imageButton3).performClick();
        Settings settings = open(Settings.class, shadowOf(menu).getNextStartedActivity());
        Spinner image = settings.findViewById(R.id.spinner1);
        Spinner sound = settings.findViewById(R.id.spinner2);
        Spinner delay = settings.findViewById(R.id.spinner3);
        ToggleButton ads = settings.findViewById(R.id.toggleButton1);
        assertEquals(3, image.getSelectedItemPosition());
        assertEquals(1, sound.getSelectedItemPosition());
        assertEquals(2, delay.getSelectedItemPosition());
        assertTrue(ads.isChecked());

        // Positions 4, 2 and 3 must save "Cracked4", "Crack2" and "twenty", and unchecking the
        // toggle must save "no".
        image.setSelection(4);
        sound.setSelection(2);
        delay.setSelection(3);
        ads.setChecked(false);
        // Idled so that posted selection callbacks run before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cracked4", prefs.getString("image", null));
        assertEquals("Crack2", prefs.getString("sound", null));
        assertEquals("twenty", prefs.getString("delay", null));
        assertEquals("no", prefs.getString("ads", null));
    }

    @Test
    public void crackNowShowsTheImagePlaysTheSoundVibratesAndLoadsAnAd() {
        // Image code Cracked2 must show drawable cracked3, and sound code Crack2 must play raw
        // crack3.
        save("image", "Cracked2", "sound", "Crack2", "ads", "yes");
        Cracked cracked = open(Cracked.class, touchUp(menu(), R.id.Button1).getNextStartedActivity());
        assertEquals(R.drawable.cracked3, imageOf(cracked));
        assertEquals(R.raw.crack3, shadowOf(cracked.mediaPlayer).getSourceResId());
        assertTrue(cracked.mediaPlayer.isPlaying());
        assertEquals(400, shadowOf((Vibrator) cracked.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // loadAd sorts the keywords through a TreeSet; capitals sort before lowercase, so "iphone"
        // comes last.
        assertEquals("Ad requested: Cracked Screen, Games, Prank, Teen, iphone", adText(cracked));
    }

    @Test
    public void crackAfterTheDelayWaitsTwentySecondsOffTheMainThreadThenOpensTheCrackedScreen()
            throws InterruptedException {
        save("delay", "twenty");
        // The delayed button starts CrackService, not an activity.
        Intent service = touchUp(menu(), R.id.button2).getNextStartedService();
        assertEquals(CrackService.class.getName(), service.getComponent().getClassName());
        long start = System.nanoTime();
        // create must return within a second, so the twenty-second wait cannot run on the main
        // thread.
        CrackService crackService = Robolectric.buildService(CrackService.class, service).create().get();
        long blocked = (System.nanoTime() - start) / 1000000;
        assertTrue("main thread blocked " + blocked + " ms", blocked < 1000);
        // The Cracked screen must appear 20 to 22 seconds after create, and the service must then
        // have stopped itself.
        Intent opened = nextStartedActivity(22000);
        long waited = (System.nanoTime() - start) / 1000000;
        assertTrue("waited " + waited + " ms", waited >= 20000 && waited < 22000);
        assertEquals(Cracked.class.getName(), opened.getComponent().getClassName());
        assertTrue(shadowOf(crackService).isStoppedBySelf());
    }

    @Test
    public void shakeCracksOnTheFirstShakeOnly() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Added before Shake opens, so the screen has an accelerometer to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Shake shake = open(Shake.class, touchUp(menu(), R.id.button3).getNextStartedActivity());

        // Six still readings 50 ms apart make no change, so no image and no player may appear. The
        // drawable is checked on the view because imageOf needs one.
        ShakeEventListenerTest.send(sensors, 0, 50, 0, 0, 0, 0);
        assertEquals(null, ((ImageView) shake.findViewById(R.id.imageView1)).getDrawable());
        assertEquals(null, shake.mediaPlayer);

        // From 1000 ms, readings 0, 15, -15, 15 give three changes over 10 within 300 ms, which is
        // one shake. The screen must then show cracked1, play raw cracking, vibrate for 400 ms and
        // ask for an ad with eight keywords.
        ShakeEventListenerTest.send(sensors, 1000, 50, 0, 15, -15, 15);
        assertEquals(R.drawable.cracked1, imageOf(shake));
        assertEquals(R.raw.cracking, shadowOf(shake.mediaPlayer).getSourceResId());
        assertEquals(400, shadowOf((Vibrator) shake.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(8, adText(shake).split(", ").length);

        MediaPlayer first = shake.mediaPlayer;
        // The readings from 2000 ms make a second shake. It raises runs to 2, but the same player
        // must stay, so the crack happens only once.
        ShakeEventListenerTest.send(sensors, 2000, 50, 0, 15, -15, 15);
        assertEquals(2, shake.runs);
        assertSame(first, shake.mediaPlayer);
    }
}
