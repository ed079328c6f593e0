/*
 * Robolectric tests of the player screen, driven through its on-screen controls. Every media
 * source gets a fixed duration, and each MediaPlayer the screen creates is recorded, so the last
 * one is the player in use. A test sets the static MainActivity.selectedSong before building the
 * activity. It then taps controls and moves the main looper's clock, which runs the screen's
 * posted seeks and timers. Finally it checks texts, icons, toasts and the player's position and
 * state.
 */
package com.belnoria.yldztlbesarkilar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {
    /**
     * In milliseconds: the test expects the seek bar's max to equal it, and the timing tests wait
     * exact fractions of it.
     */
    private static final int SONG_LENGTH = 185000;

    /**
     * Filled by the create listener in creation order; next, previous and song end each make a new
     * player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<Main3Activity> controller;
    private Main3Activity activity;

    /** The host's decoder: every song lasts 3 min 5 s. Each player made is kept to look at. */
    @Before
    public void describeSongs() {
        // The 0 is the preparation delay, so preparing finishes without moving the clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_LENGTH, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * selectedSong is static and outlives a test, so each test sets it before the activity reads
     * it at creation.
     */
    private void open(int song) {
        MainActivity.selectedSong = song;
        controller = Robolectric.buildActivity(Main3Activity.class).setup();
        activity = controller.get();
    }

    private MediaPlayer player() {
        return players.get(players.size() - 1);
    }

    /** Taps a control and lets the main thread run what the tap posted, such as a seek. */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        wait(0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private SeekBar seekBar() {
        return activity.findViewById(R.id.seekBar);
    }

    /**
     * Advances the main looper's clock and runs every task that falls due; 0 runs only tasks
     * already due.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The label under play reads "Durdur" while playing and "Oynat" once paused.
     */
    private void assertPlaying(int song) {
        assertEquals(song, MainActivity.selectedSong);
        assertEquals(MainActivity.songTitles[song], text(R.id.songName));
        assertEquals("Durdur", text(R.id.tvCal));
        assertTrue(player().isPlaying());
    }

    @Test
    public void opensFromTheListOnThePickedSong() throws ClassNotFoundException {
        MainActivity main = (MainActivity) AppStart.launch();
        // Position 4 is the fifth row. The list's titles count from 1, hence "5-…".
        shadowOf(main.songList).performItemClick(4);
        // Lets the stub interstitial's posted close run; only then does the list start the player.
        wait(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(Main3Activity.class, intent).setup().get();

        assertEquals("5-Çabuk Olalım Aşkım", text(R.id.songName));
        // 185000 ms is 185 s, which is 3×60 + 5.
        assertEquals("3 dk, 5 sn", text(R.id.songDuration));
        assertEquals(SONG_LENGTH, seekBar().getMax());
        ListView songs = activity.findViewById(R.id.musicList);
        assertEquals(40, songs.getCount());
        // The player's list is scrolled so the picked song is its top row.
        assertEquals(4, songs.getFirstVisiblePosition());
        assertEquals("Reklam", text(R.id.adView));
    }

    @Test
    public void playFollowsTheSongAndPauses() {
        open(0);
        tap(R.id.media_play);
        assertPlaying(0);
        assertEquals(android.R.drawable.ic_media_pause, icon(R.id.media_play));
        assertEquals(activity.getString(R.string.playmusic), ShadowToast.getTextOfLatestToast());
        wait(65000);
        assertEquals(65000, seekBar().getProgress());
        // 185000 − 65000 = 120000 ms, which is 2 min 0 s. While playing, the label shows the time
        // left, in a different format from the full length.
        assertEquals("2 dk : 0 sn", text(R.id.songDuration));

        tap(R.id.media_play);
        assertEquals("Oynat", text(R.id.tvCal));
        assertEquals(android.R.drawable.ic_media_play, icon(R.id.media_play));
        assertEquals(activity.getString(R.string.stopmusic), ShadowToast.getTextOfLatestToast());
        assertFalse(player().isPlaying());
    }

    @Test
    public void nextPlaysTheFollowingSongAndWrapsToTheFirst() {
        open(38);
        tap(R.id.media_play);
        wait(65000);
        tap(R.id.media_next);
        assertPlaying(39);
        // A new song shows its full length again, and the first player has been released.
        assertEquals("3 dk, 5 sn", text(R.id.songDuration));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        tap(R.id.media_next);
        assertPlaying(0);
    }

    @Test
    public void previousPlaysTheSongBeforeAndWrapsToTheLast() {
        open(1);
        // media_once steps back: from 1 to 0, then from 0 round to 39.
        tap(R.id.media_once);
        assertPlaying(0);
        tap(R.id.media_once);
        assertPlaying(39);
    }

    @Test
    public void shuffleTurnsOnAndOff() {
        open(0);
        tap(R.id.media_x);
        assertEquals(R.drawable.media_x2, icon(R.id.media_x));
        assertEquals("Karışık modu etkin.", ShadowToast.getTextOfLatestToast());
        tap(R.id.media_x);
        assertEquals(R.drawable.media_x, icon(R.id.media_x));
    }

    @Test
    public void forwardAndRewindSkipWithinTheSong() {
        open(0);
        tap(R.id.media_play);
        // At position 0, rewind stays at 0 rather than going negative.
        tap(R.id.rewind);
        assertEquals(0, player().getCurrentPosition());
        tap(R.id.forward);
        assertEquals(3000, player().getCurrentPosition());
        wait(10000);
        // After 10 s the position is 13000, and rewind takes 5000 off.
        tap(R.id.rewind);
        assertEquals(8000, player().getCurrentPosition());
        wait(SONG_LENGTH - 8000 - 2500);
        // The position is 182500; a 3000 skip would pass 185000, so the position stays unchanged.
        tap(R.id.forward);
        assertEquals(SONG_LENGTH - 2500, player().getCurrentPosition());
    }

    @Test
    public void dragOnTheSeekBarSeeksTheSong() {
        open(0);
        tap(R.id.media_play);
        SeekBar bar = seekBar();
        long now = SystemClock.uptimeMillis();
        // A down and up at half the width set the progress. The seek it triggers is posted, hence
        // the wait before comparing.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 1, 0));
        wait(0);
        assertTrue(bar.getProgress() > 0);
        assertEquals(bar.getProgress(), player().getCurrentPosition());
    }

    @Test
    public void songEndPlaysTheNextOrARandomOneInShuffle() {
        open(39);
        tap(R.id.media_play);
        // Song 39 ends after its full length and wraps to song 0.
        wait(SONG_LENGTH);
        assertPlaying(0);

        tap(R.id.media_x);
        List<Integer> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            int made = players.size();
            wait(SONG_LENGTH);
            // Each song end creates exactly one new player.
            assertEquals(made + 1, players.size());
            assertPlaying(MainActivity.selectedSong);
            picked.add(MainActivity.selectedSong);
        }
        // With shuffle on, three song ends do not simply follow the list order.
        assertNotEquals(List.of(1, 2, 3), picked);
    }

    @Test
    public void tapInThePlayersListPlaysThatSongAfterTheInterstitial() {
        open(0);
        shadowOf((ListView) activity.findViewById(R.id.musicList)).performItemClick(7);
        // The switch waits for the interstitial's posted close, so the old title still shows until
        // the looper runs.
        assertEquals(MainActivity.songTitles[0], text(R.id.songName));
        wait(0);
        assertPlaying(7);
    }

    @Test
    public void backPausesAndLeaves() {
        open(0);
        tap(R.id.media_play);
        activity.onBackPressed();
        assertFalse(player().isPlaying());
        assertTrue(activity.isFinishing());

        controller.destroy();
        wait(1000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
        // After destroy, no task is left on the main looper, so no progress updates remain
        // scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
