package pt.cydara;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Reports a shake: three strong changes of acceleration, each coming soon after the one before.
 * Gravity alone, or the phone turned slowly, changes the readings too little to count.
 */
public class ShakeEventListener implements SensorEventListener {
    /** Change of acceleration between two readings, summed over the axes, that counts (m/s²). */
    private static final float MIN_CHANGE = 10f;
    /** Strong changes needed for one shake. */
    private static final int MIN_CHANGES = 3;
    /** Longest pause between two strong changes of the same shake (ns). */
    private static final long MAX_PAUSE = 300000000L;

    private OnShakeListener mShakeListener;
    private float[] mLast;
    private int mChanges;
    private long mLastChangeTime;

    /** Called once for each shake. */
    public interface OnShakeListener {
        void onShake();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (mLast == null) {
            mLast = new float[3];
        } else {
            float change = Math.abs(values[0] - mLast[0]) + Math.abs(values[1] - mLast[1])
                    + Math.abs(values[2] - mLast[2]);
            if (change > MIN_CHANGE) {
                if (event.timestamp - mLastChangeTime > MAX_PAUSE) {
                    mChanges = 0;
                }
                mChanges++;
                mLastChangeTime = event.timestamp;
                if (mChanges >= MIN_CHANGES) {
                    mChanges = 0;
                    if (mShakeListener != null) {
                        mShakeListener.onShake();
                    }
                }
            }
        }
        // The system reuses the event, so the readings are copied into one array kept for good.
        System.arraycopy(values, 0, mLast, 0, 3);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
