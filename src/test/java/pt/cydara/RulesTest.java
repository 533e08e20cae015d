/*
 * Checks the rules under the features: crack buttons act only when the finger lifts, and unknown
 * or zero saved codes fall back. An unknown delay means no wait, and every resource name in the
 * package resolves to its constant in R.
 */
package pt.cydara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules that the jobs rest on: which touches act, and what unknown saved codes do. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTest {

    @Test
    public void theCrackButtonsActOnlyWhenTheFingerLifts() {
        CrackedScreenActivity menu = menu();
        // Only ACTION_DOWN reaches each button, so nothing may start and the menu must stay open.
        for (int button : new int[] {R.id.Button1, R.id.button2, R.id.button3}) {
            menu.findViewById(button).dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        assertFalse(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertNull(shadowOf(menu).getNextStartedService());
    }

    @Test
    public void crackedKeepsItsOwnImageForCode0AndPlaysNoUnknownSoundAndNoAdWhenOff() {
        // Image code Cracked0 must leave drawable cracked1, the unknown sound Beep must create no
        // player, and ads off must leave the ad text empty.
        save("image", "Cracked0", "sound", "Beep", "ads", "no");
        Cracked cracked = open(Cracked.class, new Intent(app, Cracked.class));
        assertEquals(R.drawable.cracked1, imageOf(cracked));
        assertNull(cracked.mediaPlayer);
        assertEquals("", adText(cracked));
    }

    @Test
    public void settingsReplaceUnknownSavedCodesWithTheFirstOnes() {
        // Opening Settings must overwrite each unknown code with the first entry of its list.
        save("image", "Cracked9", "sound", "Beep", "delay", "never");
        open(Settings.class, new Intent(app, Settings.class));
        assertEquals("Cracked0", prefs.getString("image", null));
        assertEquals("Crack", prefs.getString("sound", null));
        assertEquals("five", prefs.getString("delay", null));
    }

    @Test
    public void crackServiceOpensAtOnceForAnUnknownDelay() throws InterruptedException {
        // With delay "never", the Cracked screen must start well within five seconds.
        save("delay", "never");
        long start = System.nanoTime();
        Robolectric.buildService(CrackService.class).create();
        assertEquals(Cracked.class.getName(), nextStartedActivity(5000).getComponent().getClassName());
        assertTrue((System.nanoTime() - start) / 1000000 < 5000);
    }

    @Test
    public void everyPackedResourceHasItsIdFromRJava() throws Exception {
        Resources resources = app.getResources();
        int found = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // getIdentifier returns 0 for a name the package lacks, so that field is skipped.
                // Each id found must equal its R constant, and exactly 40 must be found.
                int id = resources.getIdentifier(field.getName(), type.getSimpleName(), "pt.cydara");
                if (id != 0) {
                    assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
                    found++;
                }
            }
        }
        assertEquals(40, found);
    }
}
