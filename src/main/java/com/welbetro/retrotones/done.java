/*
 * Shows a confirmation layout, then, after 1.5 seconds on a background thread, finishes itself and
 * starts MainActivity again.
 */
package com.welbetro.retrotones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class done extends Activity{
	@Override
	   protected void onCreate(Bundle savedInstanceState)
	   {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.done);

	    Thread timer = new Thread()
	    {
	       public void run()
	       {
	          try
	          {
	             sleep(1500);
	          }

	          catch (InterruptedException e)
	          {
	             return;
	          }

	          finally
	          {
	             // The finally block runs after the sleep and also after an interrupt's return, so
	             // this screen always closes and reopens the list.
	             finish();
	             Intent mainactivity = new Intent(done.this, MainActivity.class);
	             startActivity(mainactivity);
	          }
	       }
	    };

	    timer.start();

	   }
}
