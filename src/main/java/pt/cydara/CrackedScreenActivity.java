/*
 * Main menu of the prank. Three image buttons exit, open About and open Settings, and three
 * buttons start the effect in different ways. "now" opens Cracked at once, "in a sec" starts
 * CrackService so the crack appears after the stored delay, and "shake" opens Shake to wait for a
 * shake. Each of those three finishes the menu so it is not left behind the effect. On every
 * creation a stored ads value of "no" is turned back to "yes".
 */
package pt.cydara;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class CrackedScreenActivity extends Activity {
    public static final String PREFS_FILE = "settings";
    private static final String TAG = "Cracked";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
                
        Log.d(TAG, "Έναρξη.");
        
        SharedPreferences myPrefs = this.getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        String ads = myPrefs.getString("ads","yes");
        // A stored "no" from the Settings toggle is overwritten here, so switching ads off lasts
        // only until this menu is created again.
        if(ads.equals("no"))
        {
            SharedPreferences.Editor prefsEditor = myPrefs.edit();
        	prefsEditor.putString("ads", "yes");
        	prefsEditor.commit();
        }

        ImageButton exit=(ImageButton)findViewById(R.id.imageButton1);
        exit.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
            	finish();
            }
        });
        
        ImageButton about=(ImageButton)findViewById(R.id.imageButton2);
        about.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
            	Intent intent = new Intent(CrackedScreenActivity.this, About.class);
                startActivity(intent);
            }
        });
        
        ImageButton settings=(ImageButton)findViewById(R.id.imageButton3);
        settings.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
            	Intent intent = new Intent(CrackedScreenActivity.this, Settings.class);
                startActivity(intent);
            }
        });
        
        Button now =(Button)findViewById(R.id.Button1);
        
        // Acts on ACTION_UP so the launch happens when the finger lifts, not when it presses.
        now.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) 
            {
                int eventaction = event.getAction();
                switch(eventaction) 
                {
                	case MotionEvent.ACTION_UP: {
                        Intent intent = new Intent(CrackedScreenActivity.this, Cracked.class);
                        startActivity(intent);
                        finish();
                        } break;

                    default: 
                        break;
                }

                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
        
        Button inasec =(Button)findViewById(R.id.button2);
        inasec.setOnTouchListener(new View.OnTouchListener() {

        	public boolean onTouch(View v, MotionEvent event) 
            {
                int eventaction = event.getAction();
                switch(eventaction) 
                {
                	case MotionEvent.ACTION_UP: {
                		Log.d(TAG, "Ξεκινάει το Service.");
                		// Only the service is started here; the delay and the later launch of
                		// Cracked happen inside CrackService, which keeps running after this menu
                		// finishes.
                		startService(new Intent(CrackedScreenActivity.this, CrackService.class));
                        finish();
                        } break;

                    default: 
                        break;
                }

                return false;
            }
        });
        
        Button shake =(Button)findViewById(R.id.button3);
        shake.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) 
            {
                int eventaction = event.getAction();
                switch(eventaction) 
                {
                	case MotionEvent.ACTION_UP: {
                        // Shake reads the same preferences itself and shows nothing until the
                        // phone is shaken.
                        Intent intent = new Intent(CrackedScreenActivity.this, Shake.class);
                        startActivity(intent);
                        finish();
                        } break;

                    default: 
                        break;
                }

                return false;
            }
        });
        
    }
}
