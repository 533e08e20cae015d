/*
 * Lets the user pick the crack image, the sound, the delay before a delayed crack and whether ads
 * are shown, storing each as a string in the shared "settings" preferences that Cracked, Shake and
 * CrackService read. On creation it loads the stored values, turns each into a spinner position or
 * toggle state, and then attaches listeners that write the new string back and commit it as soon
 * as a choice changes. The mapping from stored string to position and back must match the order of
 * items in the photos, sounds and delay arrays.
 */
package pt.cydara;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

public class Settings extends Activity
{
    public static final String PREFS_FILE = "settings";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState); 

	    setContentView(R.layout.settings);
	    	    
	    // Declared final so the listeners below can use the same preferences object.
	    final SharedPreferences myPrefs = this.getSharedPreferences(PREFS_FILE, MODE_PRIVATE);

	    // These defaults match the ones used by the screens that read these keys, so an empty
	    // store shows the same choices those screens would use.
	    String image = myPrefs.getString("image","Cracked0");
	    String sound = myPrefs.getString("sound","Crack");
	    String delay = myPrefs.getString("delay","ten");
	    String ads = myPrefs.getString("ads", "yes");

	    final Spinner spinner = (Spinner) findViewById(R.id.spinner1);
	    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.photos, android.R.layout.simple_spinner_item);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	    
	    final Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
	    ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.sounds, android.R.layout.simple_spinner_item);
	    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner2.setAdapter(adapter2);
	   
	    final Spinner spinner3 = (Spinner) findViewById(R.id.spinner3);
	    ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.delay, android.R.layout.simple_spinner_item);
	    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner3.setAdapter(adapter3);
	    
	    ToggleButton ads_button = (ToggleButton) findViewById(R.id.toggleButton1);
	    
	    // Any value other than "yes" or "no" leaves the toggle in its layout state.
	    if(ads.equals("yes"))
	    {
	    	ads_button.setChecked(true);
	    }
	    if(ads.equals("no"))
	    {
	    	ads_button.setChecked(false);
	    }
	    
	    // Stored names map to positions in order, e.g. "Cracked3" selects index 3; an unrecognised
	    // name leaves the spinner at its starting position.
	    if(image.equals("Cracked0"))
	    {
	    	spinner.setSelection(0);
	    }
	    if(image.equals("Cracked1"))
	    {
	    	spinner.setSelection(1);
	    }
	    if(image.equals("Cracked2"))
	    {
	    	spinner.setSelection(2);
	    }
	    if(image.equals("Cracked3"))
	    {
	    	spinner.setSelection(3);
	    }
	    if(image.equals("Cracked4"))
	    {
	    	spinner.setSelection(4);
	    }

	    if(sound.equals("Crack"))
	    {
	    	spinner2.setSelection(0);
	    }
	    
	    if(sound.equals("Break"))
	    {
	    	spinner2.setSelection(1);
	    }
	    
	    if(sound.equals("Crack2"))
	    {
	    	spinner2.setSelection(2);
	    }
	    
	    // Delay positions 0 to 3 stand for the five, ten, fifteen and twenty seconds that
	    // CrackService sleeps; e.g. "fifteen" selects index 2.
	    if(delay.equals("five"))
	    {
	    	spinner3.setSelection(0);
	    }
	    
	    if(delay.equals("ten"))
	    {
	    	spinner3.setSelection(1);
	    }
	    
	    if(delay.equals("fifteen"))
	    {
	    	spinner3.setSelection(2);
	    }
	    
	    if(delay.equals("twenty"))
	    {
	    	spinner3.setSelection(3);
	    }
	    
	    ImageButton about=(ImageButton)findViewById(R.id.imageButton2);
	    about.setOnClickListener(new View.OnClickListener() 
	    {
	    	public void onClick(View v) 
	    	{
	            Intent intent = new Intent(Settings.this, About.class);
	            startActivity(intent);
	    	}
	    });
	        
	    ImageButton exit=(ImageButton)findViewById(R.id.imageButton1);
	    exit.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick(View v) 
	        {
	           	finish();
	        }
	    });
	    
	    // The position is read from the spinner itself; any position outside 0 to 4 stores the
	    // default "Cracked0".
	    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	        {      	
	        	SharedPreferences.Editor prefsEditor = myPrefs.edit();	
	            
	            switch (spinner.getSelectedItemPosition()) 
	            {
		            case 0:
	                    prefsEditor.putString("image", "Cracked0");
	                    break;
		            case 1:
		                prefsEditor.putString("image", "Cracked1");
		                break;
		            case 2:
		                prefsEditor.putString("image", "Cracked2");
		                break;
		            case 3:
		                prefsEditor.putString("image", "Cracked3");
		                break;	
		            case 4:
		                prefsEditor.putString("image", "Cracked4");
		                break;
		            default:
		                prefsEditor.putString("image", "Cracked0");
		                break;
	            }
	            
	            // commit() writes synchronously, so each choice is saved as soon as it is made.
	            prefsEditor.commit();

	        }

		    public void onNothingSelected(AdapterView<?> parent) 
		    {
		    	
		    }
	    });
	    
	    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	        {      	
	        	SharedPreferences.Editor prefsEditor = myPrefs.edit();	
	            
	            // Positions 0 to 2 store "Crack", "Break" and "Crack2", the names play() in
	            // Cracked and Shake look for; anything else stores "Crack".
	            switch (spinner2.getSelectedItemPosition()) 
	            {
		            case 0:
	                    prefsEditor.putString("sound", "Crack");
	                    break;
		            case 1:
		                prefsEditor.putString("sound", "Break");
		                break;
		            case 2:
		                prefsEditor.putString("sound", "Crack2");
		                break;
		            default:
		                prefsEditor.putString("sound", "Crack");
		                break;
	            }
	            
	            prefsEditor.commit();

	        }

		    public void onNothingSelected(AdapterView<?> parent) 
		    {
		    	
		    }
	    });
	    
	    spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	        {      	
	        	SharedPreferences.Editor prefsEditor = myPrefs.edit();	
	            
	            // Position 3, for example, stores "twenty", which CrackService turns into a 20000
	            // ms sleep; positions outside 0 to 3 store "ten".
	            switch (spinner3.getSelectedItemPosition()) 
	            {
		            case 0:
	                    prefsEditor.putString("delay", "five");
	                    break;
		            case 1:
		                prefsEditor.putString("delay", "ten");
		                break;
		            case 2:
		                prefsEditor.putString("delay", "fifteen");
		                break;
		            case 3:
		                prefsEditor.putString("delay", "twenty");
		                break;
		            default:
		            	prefsEditor.putString("delay", "ten");
		                break;
	            }
	            
	            prefsEditor.commit();

	        }

		    public void onNothingSelected(AdapterView<?> parent) 
		    {
		    	
		    }

	    });
	    
	    ads_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
	    {
	        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
	        {
	        	SharedPreferences.Editor prefsEditor = myPrefs.edit();	
	            // Checked stores "yes" and unchecked stores "no", the exact strings Cracked and
	            // Shake compare against; CrackedScreenActivity resets "no" to "yes" on its next
	            // creation.
	            if(isChecked)
	            {
	            	prefsEditor.putString("ads", "yes");
	   
	            }
	            else
	            {
	            	prefsEditor.putString("ads", "no");
	            }
            	prefsEditor.commit();

	        }
	    });

	      
	}
	
	
}
