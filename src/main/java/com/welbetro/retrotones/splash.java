/*
 * Plays the bundled nokia sound while the splash layout shows; after 3 seconds a background thread
 * finishes the splash and starts MainActivity. The sound and the timer run independently of each
 * other, and the player is released only when the sound reaches its end.
 */
package com.welbetro.retrotones;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

public class splash extends Activity {
	MediaPlayer mysound;
	
	@Override
	   protected void onCreate(Bundle savedInstanceState)
	   {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.splash);

	      mysound = MediaPlayer.create(splash.this, R.raw.nokia);
	      // Released once it has played to the end, so its decoder is not held after the splash.
	      mysound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	          public void onCompletion(MediaPlayer mp) {
	              mp.release();
	          }
	      });
	      mysound.start();
	    Thread timer = new Thread()
	    {
	       public void run()
	       {
	          try
	          {
	             sleep(3000);
	          }

	          catch (InterruptedException e)
	          {
	             return;
	          }

	          finally
	          {
	             // Runs whether the sleep completes or is interrupted, so moving on to the list
	             // never waits for the sound to finish.
	             finish();
	             Intent mainactivity = new Intent(splash.this, MainActivity.class);
	             startActivity(mainactivity);
	          }
	       }
	    };

	    timer.start();

	   }
}
