/*
 * Runs the app's activities under Robolectric and checks what a user would see and hear: the
 * splash screen's image, sound and timed hand-off to the list; the thirteen list rows, their
 * colours and looping tone previews; saving the chosen tone as the system ringtone; the done
 * screen; and teardown. Most tests share a MainActivity that setUp builds through its whole
 * start-up lifecycle. They read its public fields listView, myMediaPlayer and okbutton directly.
 * Every row tap goes through tap, which turns an adapter position into the matching on-screen
 * child.
 */
package com.welbetro.retrotones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;

/** What the app does, each part tested from where the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class RetroTonesTest {
    /**
     * The two colours a row swaps between: GREEN is the list background and a highlighted row's
     * text, and DARK is a highlighted row's background and a plain row's text.
     */
    private static final int GREEN = Color.parseColor("#959f15");
    private static final int DARK = Color.parseColor("#2f2f2d");

    /**
     * Kept so a test can drive the later pause, stop and destroy steps itself.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // The host's part: Robolectric's media player only plays sources it has been told of.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private static String resource(int rawId) {
        return "android.resource://com.welbetro.retrotones/" + rawId;
    }

    private static DataSource tone(int rawId) {
        // Wrapped as a DataSource so that it compares equal to what the shadow player reports from
        // getDataSource.
        return DataSource.toDataSource(resource(rawId));
    }

    private TextView tap(int position) {
        // A ListView has children only for the rows on screen, so the position is shifted by the
        // first visible one. For example, with rows 3 onward showing, position 4 is child 1, and
        // an off-screen position gives a null row.
        TextView row = (TextView) main.listView.getChildAt(position - main.listView.getFirstVisiblePosition());
        // Position and id are both passed as the position, which reaches the activity's item-click
        // listener the same way a real tap would.
        main.listView.performItemClick(row, position, position);
        return row;
    }

    private static void assertRow(TextView row, int background, int text) {
        assertEquals(background, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(text, row.getCurrentTextColor());
    }

    private static void assertShows(Activity activity, int drawable) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ImageView image = (ImageView) content.getChildAt(0);
        assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** Nothing opens until shortly before the delay; soon after it, the activity finishes and opens the list. */
    private static void assertOpensTheListAfter(Activity activity, long delay) throws InterruptedException {
        // For the splash screen's 3000 ms this first checks at 2500 ms that nothing has started
        // early.
        Thread.sleep(delay - 500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent next = null;
        // Then it polls every 50 ms for up to 5 s longer. A late start is tolerated, but if
        // nothing starts, next stays null and the check below fails.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashPlaysLaunchSoundThenOpensTheList() throws InterruptedException {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        assertShows(activity, R.drawable.splash);
        // The splash sound has already been started by the time setup returns.
        assertEquals(tone(R.raw.nokia), shadowOf(activity.mysound).getDataSource());
        assertEquals(State.STARTED, shadowOf(activity.mysound).getState());
        assertOpensTheListAfter(activity, 3000);
    }

    @Test
    public void listShowsTheThirteenTonesInOrder() {
        ListView list = main.listView;
        assertTrue(list.getAdapter() instanceof MyArrayAdapter);
        assertEquals(GREEN, ((ColorDrawable) list.getBackground()).getColor());
        assertNotNull(main.okbutton.getDrawable());
        // On the default screen all thirteen rows fit, so the child indices here equal the
        // positions.
        assertEquals(13, list.getChildCount());
        assertEquals("Attraction", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Do-Mi-So", ((TextView) list.getChildAt(3)).getText().toString());
        assertEquals("Ring Ring", ((TextView) list.getChildAt(12)).getText().toString());
    }

    @Test
    @Config(qualifiers = "+h400dp")
    public void tappingARowLoopsItsToneAndMovesTheHighlight() {
        // On this shorter screen the list is scrolled to its end, so its first rows are off screen.
        main.listView.setSelection(12);
        // Runs the pending layout pass so that the new selection is reflected in
        // getFirstVisiblePosition.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms that rows really are off screen, so tap's offset arithmetic is actually
        // exercised.
        assertTrue(main.listView.getFirstVisiblePosition() > 0);

        TextView frog = tap(4);
        assertEquals("Frog", frog.getText().toString());
        // This reference is kept so the test can see that the next tap releases this player rather
        // than reusing it.
        MediaPlayer first = main.myMediaPlayer;
        assertEquals(tone(R.raw.frog), shadowOf(first).getDataSource());
        assertTrue(first.isLooping());
        assertEquals(State.STARTED, shadowOf(first).getState());
        assertRow(frog, DARK, GREEN);

        TextView ringRing = tap(12);
        // END is the state after release, so the old preview has been freed before the new one
        // starts.
        assertEquals(State.END, shadowOf(first).getState());
        assertEquals(tone(R.raw.ringring), shadowOf(main.myMediaPlayer).getDataSource());
        assertEquals(State.STARTED, shadowOf(main.myMediaPlayer).getState());
        assertRow(ringRing, DARK, GREEN);
        assertRow(frog, GREEN, DARK);

        // The highlighted row tapped again stays readable.
        tap(12);
        // If the colours were swapped on every tap, this second tap would reverse the highlight.
        assertRow(ringRing, DARK, GREEN);
    }

    @Test
    public void okSavesTheChosenToneAsRingtoneThenOpensDone() throws Exception {
        // With no row tapped, OK saves the first tone, Attraction.
        main.okbutton.performClick();
        assertEquals(resource(R.raw.attraction),
                Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));

        tap(4);
        main.okbutton.performClick();
        Uri saved = Uri.parse(Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));
        assertEquals(Uri.parse(resource(R.raw.frog)), saved);
        // Reading one byte shows that the saved URI resolves to real raw data and is more than a
        // matching string.
        try (InputStream in = main.getContentResolver().openInputStream(saved)) {
            assertTrue(in.read() >= 0);
        }
        assertEquals(done.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Without the write-settings permission, OK opens the screen that grants it and saves nothing.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        // A different row is chosen so that, if anything were written, the stored ringtone would
        // no longer be the frog URI.
        tap(0);
        main.okbutton.performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(saved.toString(), Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void doneOpensAFreshListAfterItsDelay() throws InterruptedException {
        done activity = Robolectric.buildActivity(done.class).setup().get();
        assertShows(activity, R.drawable.done);
        // The done screen hands off after 1500 ms, so nothing may open before 1000 ms.
        assertOpensTheListAfter(activity, 1500);
    }

    @Test
    public void leavingFinishesTheListAndReleasesThePreview() {
        tap(0);
        assertFalse(main.isFinishing());
        controller.pause();
        // Pausing alone is enough to finish the list, so returning to it later creates a new
        // instance.
        assertTrue(main.isFinishing());
        controller.stop().destroy();
        // Destroying the activity releases the preview player that the tap started.
        assertEquals(State.END, shadowOf(main.myMediaPlayer).getState());
    }

    @Test
    public void resettextcolorTurnsEveryRowWhite() {
        // Tapping first leaves a highlighted row, so the check below also covers a row whose text
        // was GREEN.
        tap(2);
        main.resettextcolor(main.listView);
        for (int i = 0; i < main.listView.getChildCount(); i++) {
            assertEquals(Color.WHITE, ((TextView) main.listView.getChildAt(i)).getCurrentTextColor());
        }
    }
}
