/*
 * Feeds accelerometer readings to ShakeEventListener and counts the shakes it reports. shakesIn
 * calls a listener directly, while send goes through the sensor manager and is also used by
 * JobsTest.
 */
package pt.cydara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeEventListenerTest {
    static final Sensor ACCELEROMETER = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /** Sends readings with gravity on z and the given x, stepMillis apart from startMillis. */
    static void send(SensorManager sensors, long startMillis, long stepMillis, float... x) {
        for (int i = 0; i < x.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(reading(startMillis + i * stepMillis, x[i]));
        }
    }

    static SensorEvent reading(long millis, float x) {
        // Gravity stays on z, so only x changes. Milliseconds become nanoseconds, the unit of
        // event timestamps and of the listener's pause limit.
        return SensorEventBuilder.newBuilder().setSensor(ACCELEROMETER)
                .setValues(new float[] {x, 0, 9.8f}).setTimestamp(millis * 1000000L).build();
    }

    int shakes;

    int shakesIn(long stepMillis, float... x) {
        // A fresh listener for each case, so counts and last readings never carry over.
        ShakeEventListener listener = new ShakeEventListener();
        shakes = 0;
        listener.setOnShakeListener(() -> shakes++);
        for (int i = 0; i < x.length; i++) {
            listener.onSensorChanged(reading(i * stepMillis, x[i]));
        }
        return shakes;
    }

    @Test
    public void onlyQuickStrongChangesMakeAShake() {
        assertEquals("lying still", 0, shakesIn(50, 0, 0, 0, 0, 0, 0));
        // Each step changes x by at most 2, under the threshold of 10.
        assertEquals("turned slowly", 0, shakesIn(50, 0, 2, 4, 6, 8, 9.8f, 8, 6, 4, 2, 0));
        assertEquals("two strong changes", 0, shakesIn(50, 0, 15, 0));
        // Each 1000 ms gap exceeds the 300 ms pause, so the count restarts at every change.
        assertEquals("strong changes far apart", 0, shakesIn(1000, 0, 15, 0, 15, 0, 15));
        assertEquals("one shake", 1, shakesIn(50, 0, 15, -15, 15));
        // Five changes give one shake at the third; the count then restarts, and two more changes
        // fall short. Seven readings give six changes, which is two shakes.
        assertEquals("a shake counts its changes anew", 1, shakesIn(50, 0, 15, -15, 15, -15, 15));
        assertEquals("two shakes", 2, shakesIn(50, 0, 15, -15, 15, -15, 15, -15));
    }
}
