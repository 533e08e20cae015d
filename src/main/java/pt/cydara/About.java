package pt.cydara;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the about text; opened from the menu and from Settings.
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.about);
	}
}
