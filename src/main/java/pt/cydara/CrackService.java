/*
 * Waits a user-chosen delay and then opens the Cracked screen, from a background thread started
 * when the service is created; the service stops itself once that screen has been launched.
 */
package pt.cydara;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

public class CrackService extends Service {
    public static final String PREFS_FILE = "settings";
    private static final String TAG = "Cracked";

    /**
     * Returns null, so the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
      return null;
    }


    public void onCreate() {
      super.onCreate();
      Log.d(TAG, "Ξεκινάει η εκτέλεση.");

      SharedPreferences myPrefs = this.getSharedPreferences(PREFS_FILE, MODE_PRIVATE); 
	    // The stored value maps to a sleep: "five" 5000 ms, "ten" 10000, "fifteen" 15000, "twenty"
	    // 20000; any other value skips the wait.
	    String delay = myPrefs.getString("delay","ten");

	    // The wait runs on its own thread so that the app's main thread stays free.
	    new Thread(new Runnable() {
	    public void run() {
	    try {
	    		if(delay.equals("five"))
	    		{
	    			Thread.sleep(5000);
	    		}
	    		if(delay.equals("ten"))
	    		{
	    			Thread.sleep(10000);
	    		}
	    		if(delay.equals("fifteen"))
	    		{
	    			Thread.sleep(15000);
	    		}
	    		if(delay.equals("twenty"))
	    		{
	    			Thread.sleep(20000);
	    		}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    
	    // Runs even if the sleep was interrupted, so the screen still appears, only sooner.
	    // NEW_TASK is needed because a service has no activity task to start the screen in.
	    Intent dialogIntent = new Intent(getBaseContext(), Cracked.class);
	    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    getApplication().startActivity(dialogIntent);
	    
	    /*** Όλα έτοιμα */
	    stopSelf();
	    }
	    }).start();
    }


    public void onDestroy() {
      super.onDestroy();
      Log.d(TAG, "Σταματάει η εκτέλεση.");
    }


    @Override
    public void onStart(Intent intent, int startid) {
	    super.onStart(intent, startid);
    }

}
