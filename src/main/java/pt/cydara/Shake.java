/*
 * Waits for the phone to be shaken and then shows the crack effect. An accelerometer listener is
 * registered with the sensor service, and its shake callback swaps in the chosen image, plays the
 * chosen sound, vibrates and, if ads are on, loads a banner. The image, sound and ads choices are
 * read once in onCreate and held as final locals for the callback. A counter limits the effect to
 * the first shake, and the listener is unregistered in onStop and registered again in onResume.
 */
package pt.cydara;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class Shake extends Activity implements MediaPlayer.OnCompletionListener
{
    MediaPlayer mediaPlayer;
    public static final String PREFS_FILE = "settings";
    /**
     * Counts shake callbacks for this instance; it is never reset, so a new Shake activity is
     * needed to crack the screen again.
     */
    public int runs = 0;

    private SensorManager mSensorManager;
    private ShakeEventListener mSensorListener;
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
    	SharedPreferences myPrefs = this.getSharedPreferences(PREFS_FILE, MODE_PRIVATE); 
	    // Final so the anonymous shake callback can read them; changes made in Settings later are
	    // not seen by this instance.
	    final String image = myPrefs.getString("image","Cracked0");
	    final String sound = myPrefs.getString("sound","Crack");
	    final String ads = myPrefs.getString("ads", "yes");
	    
	    setContentView(R.layout.shake);
        
        mSensorListener = new ShakeEventListener();               
 
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // SENSOR_DELAY_UI asks for updates at a rate suited to UI use rather than the fastest rate
        // the sensor can give.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI);
 
        mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() 
        {
 
          public void onShake() 
          {
        	  runs++;
        	  // Only the first shake cracks the screen
        	  if(runs == 1)
        	  {
	              ImageView background = (ImageView)findViewById(R.id.imageView1);
	              AdView adView = (AdView)findViewById(R.id.adView);
        		  // Unlike Cracked, "Cracked0" here maps to cracked1, so every stored name
        		  // "CrackedN" shows cracked(N+1); e.g. "Cracked4" shows cracked5.
        		  if(image.equals("Cracked0"))
        		  {
        			  background.setImageResource(R.drawable.cracked1);
        		  }
        		  
        		  if(image.equals("Cracked1"))
        		  {
        			  background.setImageResource(R.drawable.cracked2);
        		  }
        		  
        		  if(image.equals("Cracked2"))
        		  {
        			  background.setImageResource(R.drawable.cracked3);
        		  }
        		  
        		  if(image.equals("Cracked3"))
        		  {
        			  background.setImageResource(R.drawable.cracked4);
        		  }
        		  
        		  if(image.equals("Cracked4"))
        		  {
        			  background.setImageResource(R.drawable.cracked5);
        		  }
        		  
        		  play(sound);
        		  
        		  Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        	      vibrator.vibrate(400);
        	      
        	      // The ad view is looked up on the first shake but only loaded when ads is
        	      // exactly "yes"; this request adds three keywords to those used by Cracked.
        	      if(ads.equals("yes"))
        		  {              	  
        	    	  AdRequest request = new AdRequest();
        	    	  Set<String> keywords = new HashSet<String>();
        		      keywords.add("Cracked Screen");
        		      keywords.add("Games");
        		      keywords.add("Teen");
        		      keywords.add("Prank");
        		      keywords.add("iphone");
        		      keywords.add("espanol");
        		      keywords.add("spanish");
        		      keywords.add("juego");
        		      request.setGender(AdRequest.Gender.MALE);
        		      request.setKeywords(keywords);
        		      adView.loadAd(request);
        		  }
        	  }
 
          }
 
        });
 
      }
	 
      @Override
      protected void onDestroy()
      {
        super.onDestroy();    
      }
 
      @Override
      protected void onPause()
      {
        super.onPause();
      }
 
      @Override
      protected void onRestart()
      {
        super.onRestart();
      }
 
      @Override
      protected void onResume()
      {
        super.onResume();
        // Pairs with the unregister in onStop, so the sensor is listened to only while the
        // activity is in use and is restored when it returns.
        mSensorManager.registerListener(mSensorListener,
            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI);
      }
 
      @Override
      protected void onStart()
      {
        super.onStart();
      }
 
      @Override
      protected void onStop()
      {  
        mSensorManager.unregisterListener(mSensorListener);
        super.onStop();
      }

      @Override
  	  public void onCompletion(MediaPlayer mp) 
      {
    	  // Frees the player when the sound ends; each play() call builds a new one.
    	  mp.stop();
    	  mp.release();
      }
      
  	  public void play(String sound)
  	  {
  		  if (sound.equals("Crack"))
          {
  			  this.mediaPlayer = MediaPlayer.create(this, R.raw.cracking);
          }
          
          if (sound.equals("Break"))
          {
  			  this.mediaPlayer = MediaPlayer.create(this, R.raw.glass);
          }
          
          if (sound.equals("Crack2"))
          {
  			  this.mediaPlayer = MediaPlayer.create(this, R.raw.crack3);
          }
          
          // Skips playback when no name matched or when MediaPlayer.create returned null.
          if (mediaPlayer != null)
          {
              mediaPlayer.setOnCompletionListener(this);
              mediaPlayer.start();
          }

  	  }
}
