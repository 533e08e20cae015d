/*
 * Shows the cracked-glass screen. It reads the image, sound and ads choices from the shared
 * "settings" preferences, swaps in the chosen picture, plays the chosen sound once, vibrates for
 * 400 ms and, when ads are on, requests a banner. The sound goes through play(), and onCompletion
 * frees the player that play() created.
 */
package pt.cydara;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class Cracked extends Activity implements MediaPlayer.OnCompletionListener {
    public static final String PREFS_FILE = "settings";
    private static final String TAG = "Cracked";
	/**
	 * Holds the player built by the latest play() call; it stays null if no sound name matched.
	 */
	MediaPlayer mediaPlayer;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);

	    SharedPreferences myPrefs = this.getSharedPreferences(PREFS_FILE, MODE_PRIVATE); 
	    String image = myPrefs.getString("image","Cracked0");
	    String sound = myPrefs.getString("sound","Crack");
	    String ads = myPrefs.getString("ads", "yes");

	    setContentView(R.layout.cracked);
	    ImageView background = (ImageView)findViewById(R.id.imageView1);
	    Log.d(TAG, "Οκ");
	    
	    // Each stored name "CrackedN" picks drawable cracked(N+1), e.g. "Cracked2" shows cracked3;
	    // "Cracked0" or an unknown name keeps the image set in the layout.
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
        
        // Only the exact value "yes" loads an ad; the Settings toggle stores "no" to turn them
        // off.
        if(ads.equals("yes"))
	    {
	        AdView adView = (AdView)this.findViewById(R.id.adView);
	        AdRequest request = new AdRequest();
	        Set<String> keywords = new HashSet<String>();
	        keywords.add("Cracked Screen");
	        keywords.add("Games");
	        keywords.add("Teen");
	        keywords.add("Prank");
	        keywords.add("iphone");
	        request.setGender(AdRequest.Gender.MALE);
			request.setKeywords(keywords);
	        adView.loadAd(request);
	     	     
        }
	}
    
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stopping and releasing once playback ends frees the player, so it must not be started
		// again afterwards.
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
        
        // An unknown sound name leaves mediaPlayer unset, and MediaPlayer.create returns null when
        // it fails, so this check skips playback in both cases.
        if (mediaPlayer != null)
        {
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
        }

	}
  
}
