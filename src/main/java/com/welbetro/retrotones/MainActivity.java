/*
 * Lists thirteen bundled tones, plays the tapped one in a loop as a preview, and when the OK image
 * is tapped writes that tone as the system default ringtone and opens the done screen. The
 * row-click listener and setringtone share currentposition: the click stores the list index, and
 * setringtone maps the same index to a raw resource. Both switch statements must therefore stay in
 * the same order as arraylisttemp. Each tap also recolors the tapped row and, through
 * lastposition, the previous one. The activity finishes itself in onPause, and onDestroy releases
 * the preview player.
 */
package com.welbetro.retrotones;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MainActivity extends Activity{
	
	/**
	 * The single preview player, null until the first tap; each tap stops and releases the old one
	 * before creating the next, so only one tone loops at a time.
	 */
	MediaPlayer myMediaPlayer;
	/**
	 * Built once in onCreate and reused by the OK listener to open the done screen after the
	 * ringtone has been written.
	 */
	Intent intent;
	// Array of tone names
    static final String[] TONE_NAMES = new String[] {
        "Attraction", "Badinerie", "City Bird", "Badinerie",
        "Frog", "Hurdy Gurdy", "Jumping", "Kick",
        "Knick Knack", "Playground", "Low","Merry Xmas","Ring Ring",};
    /**
     * Index of the highlighted row; INVALID_POSITION means nothing has been tapped yet, so there is
     * no row to restore.
     */
    int lastposition=AdapterView.INVALID_POSITION;
    /**
     * Index of the last tapped row, read by setringtone; it starts at 0, so pressing OK before any
     * tap sets the first tone, Attraction.
     */
    int currentposition=0;

    /**
     * Row labels shown by the list; their order is the index order both switch statements rely on,
     * so a new tone must be added here and in both switches at the same position.
     */
    ArrayList<String> arraylisttemp = new ArrayList<String>();
    
    TextView text;
    ImageView okbutton;
    ListView listView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	 
    	setContentView(R.layout.mainlayout2);
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	
    	arraylisttemp.add("Attraction");
        arraylisttemp.add("Badinerie");
        arraylisttemp.add("City Bird");
        arraylisttemp.add("Do-Mi-So");
        arraylisttemp.add("Frog");
        arraylisttemp.add("Hurdy Gurdy");
        arraylisttemp.add("Jumping");
        arraylisttemp.add("Kick");
        arraylisttemp.add("Knick Knack");
        arraylisttemp.add("Playground");
        arraylisttemp.add("Low");
        arraylisttemp.add("Merry Xmas");
        arraylisttemp.add("Ring Ring");

        // The text and okbutton fields come from the activity layout; the listener below looks up
        // its own txt view inside each row, not this field.
        text = findViewById(R.id.txt);
        okbutton=findViewById(R.id.imageView1);
        listView = findViewById(R.id.listView1);
         
        // The adapter builds rows from arraylisttemp; each row view needs a TextView with id txt,
        // because the click listener looks it up and recolors it.
        MyArrayAdapter myadapter=new MyArrayAdapter(getBaseContext(), arraylisttemp);
    	listView.setAdapter(myadapter);
    	// Fading edges and dividers are turned off so rows sit flush on the solid green
    	// background.
    	listView.setVerticalFadingEdgeEnabled(false);
    	 listView.setDivider(null);
    	 intent = new Intent(this, done.class);
    	 // The list background uses the same green that a restored row gets back, so an unselected
    	 // row blends into the list.
    	 listView.setBackgroundColor(Color.parseColor("#959f15"));
    	 okbutton.setOnClickListener(new View.OnClickListener() 
         {
             public void onClick(View v) 
             {
                 // From Android 6 the user grants the write-settings permission in the system
                 // settings; until then setringtone would throw, so that screen opens instead.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(MainActivity.this)) {
                     // The package URI opens this app's own entry on the settings screen;
                     // returning here leaves the tone unset, so the user must tap OK again after
                     // granting.
                     startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
                     return;
                 }
                 MainActivity.this.setringtone();
                 // Opened only after setringtone returns; the done screen comes back to this
                 // activity after about 1.5 seconds.
                 startActivity(intent);
             }
         });
         
        /**
         * Listview Item Click Listener
         * */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   
          @Override
          public void onItemClick(AdapterView<?> parent, View view,
             int position, long id) {
           
              // Stored before the switch so that OK sets the same tone that is being previewed.
              currentposition=position;
            // Every numbered case runs the same steps with a different resource; for example,
            // tapping position 4 stops and releases whatever was playing and then loops
            // R.raw.frog.
            switch(position) {
                case 0 : // Ringtone 1

                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    // MediaPlayer.create returns a player that is already prepared, so start can
                    // follow without a separate prepare call.
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.attraction);
                    myMediaPlayer.setLooping(true);
                    break;
                case 1 : // Ringtone 2

                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.badinerie);
                    myMediaPlayer.setLooping(true);
                    break;
                case 2 : // Ringtone 3
                	
                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                    		R.raw.citybird);
                    myMediaPlayer.setLooping(true);
                    break;
                case 3 : // Ringtone 4
                	
                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.domiso);
                    myMediaPlayer.setLooping(true);
       
                    break;
                case 4 : // Ringtone 5
                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.frog);
                    myMediaPlayer.setLooping(true);
                    break;
                case 5 : // Ringtone 6
                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.hurdygurdy);
                    myMediaPlayer.setLooping(true);
                    break;
                case 6 : // Ringtone 7
                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.jumping);
                    myMediaPlayer.setLooping(true);
                    break;
                    case 7 : // Ringtone 8
                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.kick);
                    myMediaPlayer.setLooping(true);
                    break;
                case 8 : // Ringtone 9
                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.knickknack);
                    myMediaPlayer.setLooping(true);
                    break;
                case 9 : // Ringtone 10
                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.playground);
                    myMediaPlayer.setLooping(true);
                    break;
                case 10 : // Ringtone 11
                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.low);
                    myMediaPlayer.setLooping(true);
                    break;
                case 11 : // Ringtone 12
                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.meryxmas);
                    myMediaPlayer.setLooping(true);
                    break;
                case 12 : // Ringtone 13
                    if(myMediaPlayer != null)
                    {
                    	myMediaPlayer.stop();
                    	myMediaPlayer.release();
                    	myMediaPlayer = null;
                    }
                    myMediaPlayer = MediaPlayer.create(MainActivity.this,
                            R.raw.ringring);
                    myMediaPlayer.setLooping(true);

                    break;
                // The list has thirteen rows, positions 0 to 12; any other position loops the same
                // tone as position 12.
                default: // Other ringtones
                	
                	  myMediaPlayer = MediaPlayer.create(MainActivity.this,
                              R.raw.ringring);
                      myMediaPlayer.setLooping(true);
                    break;
            }

            // Starts the player that the switch just created; because it loops, it keeps playing
            // until the next tap or onDestroy.
            myMediaPlayer.start();
         
              // The list holds views for the rows on screen only, so the previous row's child index
              // counts from the first visible position; it has no view when it is scrolled out of
              // sight, or when there is none (INVALID_POSITION). The tapped row is the clicked view
              // itself.
              View lastrow = listView.getChildAt(lastposition - listView.getFirstVisiblePosition());
              // Reset the text color of the previously selected row
              if (lastrow != null)
              {
            	  // Restores the earlier row's dark text color, undoing the highlight given to it
            	  // on its own tap.
            	  TextView textviewlastposition = lastrow.findViewById(R.id.txt);
                  textviewlastposition.setTextColor(Color.parseColor("#2f2f2d"));
              }
              // The selected row swaps the list's colors: its text turns green and its background
              // turns dark.
              TextView textviewtemp= view.findViewById(R.id.txt);
              textviewtemp.setTextColor(Color.parseColor("#959f15"));
              // Highlight the selected row and restore the previous one
              if (lastrow == null) {
                        // Only the new row is darkened when there is no earlier row on screen to
                        // restore.
                        view.setBackgroundColor(Color.parseColor("#2f2f2d"));
            	 }
            	 else {
                    // The earlier row gets the green list background back, which matches the dark
                    // text set above.
                    lastrow.setBackgroundColor(Color.parseColor("#959f15"));
                    view.setBackgroundColor(Color.parseColor("#2f2f2d"));
            	}


            // Saved after the recoloring so that the next tap can find this row and restore it.
            lastposition=position;
          }
       });
}
@Override
protected void onPause() { 
    super.onPause();

        // Finishing whenever the activity leaves the foreground, including when OK opens the
        // settings or done screen, means no selection state survives; done starts a fresh instance
        // with currentposition back at 0.
        finish();
    

    }
@Override 
protected void onDestroy() {
    // Stops and releases the looping preview once the activity goes away, which follows the
    // finish in onPause.
    if(myMediaPlayer !=  null){
        myMediaPlayer.stop();
        myMediaPlayer.release();
    }
    super.onDestroy();
}
/**
 * Sets white text on each child now on screen, casting each child directly to TextView, so it
 * expects rows whose root view is a TextView; invalidateViews then redraws the rows.
 */
public void resettextcolor(ListView listviewtemp) {
 for (int i=0; i<listviewtemp.getChildCount(); ++i) {
        TextView textview = (TextView) listviewtemp.getChildAt(i);
        textview.setTextColor(Color.parseColor("#ffffff"));

    }
 listviewtemp.invalidateViews();
}
public void setringtone()
{
   Uri uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.hurdygurdy);
   switch (currentposition) {
        case 0:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.attraction);
            break;

        case 1:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.badinerie);
            break;

        case 2:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.citybird);
            break;



        case 3:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.domiso);
            break;
        case 4:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.frog);
            break;
        case 5:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.hurdygurdy);
            break;
        case 6:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.jumping);
            break;
        case 7:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.kick);
            break;
        case 8:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.knickknack);
            break;
        case 9:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.playground);
            break;
        case 10:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.low);
            break;
        case 11:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.meryxmas);
            break;
        // This case falls through into default, which only breaks, so the ringring URI is kept.
        case 12:
            uri = Uri.parse("android.resource://com.welbetro.retrotones/" + R.raw.ringring);
        default:
            break;

    }
    // Writes the system default ringtone setting, which requires the WRITE_SETTINGS permission;
    // without it the platform throws a SecurityException, so the OK listener checks it first.
    RingtoneManager.setActualDefaultRingtoneUri(MainActivity.this, RingtoneManager.TYPE_RINGTONE,uri);
}
}
