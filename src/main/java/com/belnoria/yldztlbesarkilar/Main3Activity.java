/*
 * Plays the bundled songs one at a time through a MediaPlayer, keeping a seek bar and a
 * remaining-time label in step with playback. The current track is the static
 * MainActivity.selectedSong, which is shared with the list screen. List taps, next, previous and
 * automatic advance all change that index first and then call playSong, which releases the old
 * player and creates a new one. A runnable on progressHandler reposts itself every 100 ms to poll
 * the position, and near the end of a track it picks the next one from the shuffle and playOnce
 * flags. onCreate must call setupViews after setContentView, and onDestroy removes the polling
 * callback before it releases the player.
 */
package com.belnoria.yldztlbesarkilar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Main3Activity extends Activity {

    private SeekBar seekBar;
    public TextView songNameView, songDurationView;
    ImageButton playButton, shuffleButton;
    public int timerState;
    CountDownTimer countDownTimer;
    TextView playButtonLabel;
    long minutesLeft,secondsLeft;
    Runnable updateRunnable;
    boolean playOnce=false, shuffle=false;
    private AdView adView;
    boolean isPlaying=false;
    Handler uiHandler = new Handler();
    ListView musicList;
    private InterstitialAd interstitialAd;
    /**
     * Raw audio indexed by MainActivity.selectedSong. Position i must hold the song titled by
     * MainActivity.songTitles[i]. Both arrays have 40 entries, so index 39 is the last track in
     * the wrap-around logic.
     */
    int[] songResIds = {
            R.raw.sarki1,
            R.raw.sarki2,
            R.raw.sarki3,
            R.raw.sarki4,
            R.raw.sarki5,
            R.raw.sarki6,
            R.raw.sarki7,
            R.raw.sarki8,
            R.raw.sarki9,
            R.raw.sarki10,
            R.raw.sarki11,
            R.raw.sarki12,
            R.raw.sarki13,
            R.raw.sarki14,
            R.raw.sarki15,
            R.raw.sarki16,
            R.raw.sarki17,
            R.raw.sarki18,
            R.raw.sarki19,
            R.raw.sarki20,
            R.raw.sarki21,
            R.raw.sarki22,
            R.raw.sarki23,
            R.raw.sarki24,
            R.raw.sarki25,
            R.raw.sarki26,
            R.raw.sarki27,
            R.raw.sarki28,
            R.raw.sarki29,
            R.raw.sarki30,
            R.raw.sarki31,
            R.raw.sarki32,
            R.raw.sarki33,
            R.raw.sarki34,
            R.raw.sarki35,
            R.raw.sarki36,
            R.raw.sarki37,
            R.raw.sarki38,
            R.raw.sarki39,
            R.raw.sarki40,
    };

    private MediaPlayer mediaPlayer;
    /**
     * Both values are in milliseconds, as MediaPlayer returns them. progressUpdater refreshes
     * currentPosition every 100 ms, so forward and rewind step from the last polled value.
     */
    private double currentPosition=0,duration=0;
    private int forwardStep=3000;
    private int rewindStep=5000;
    private Handler progressHandler = new Handler();

    /**
     * Sets up the screen for the song already chosen in MainActivity. It fills the list with all
     * titles, creates an unstarted player for selectedSong, sizes the seek bar to the track length
     * and shows the full remaining time. The click handler reads interstitialAd, which onCreate
     * assigns after this method returns but before any tap can arrive.
     */
    public void setupViews()
    {
        playButtonLabel = findViewById(R.id.tvCal);
        musicList = findViewById(R.id.musicList);
        SongListAdapter adapter = new SongListAdapter(this, MainActivity.songTitles);
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<>(this, R.layout.listemiz2, R.id.item, MainActivity.songTitles);
        musicList.setAdapter(arrayAdapter);
        mediaPlayer = MediaPlayer.create(this, songResIds[MainActivity.selectedSong]);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                seekBar.setMax(mediaPlayer.getDuration());
            }
        });
        playButton = findViewById(R.id.media_play);
        shuffleButton = findViewById(R.id.media_x);
        songNameView = findViewById(R.id.songName);
        TextView timeView = findViewById(R.id.tvZaman);
        duration = mediaPlayer.getDuration();
        songDurationView = findViewById(R.id.songDuration);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekBar.setMax((int) duration);
        seekBar.setClickable(false);


        remainingTime = duration-  currentPosition;
        // Splits milliseconds into whole minutes and leftover seconds. For 225000 ms, toMinutes
        // gives 3 and toSeconds gives 225; subtracting the 180 seconds in those 3 minutes leaves
        // 45, so the label reads 3 dk, 45 sn.
        songDurationView.setText(String.format("%d dk, %d sn",
                TimeUnit.MILLISECONDS.toMinutes((long) remainingTime),
                TimeUnit.MILLISECONDS.toSeconds((long) remainingTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) remainingTime))));

        songNameView.setText(MainActivity.songTitles[MainActivity.selectedSong]);
        musicList.setSelection(MainActivity.selectedSong);

        musicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                MainActivity.selectedSong = index;
                // When b() returns true, the interstitial is shown and playback is left to the
                // listener's a() callback; otherwise the tapped song plays at once.
                if (interstitialAd.b()) {
                    interstitialAd.show();
                } else {
                    playSong(MainActivity.selectedSong);
                }
                // The listener is replaced on every tap. a() plays whatever selectedSong holds
                // when it runs, then loads a new request for the interstitial.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void a() {
                        playSong(MainActivity.selectedSong);
                        AdRequest ad= new AdRequest.Builder()
                                .build();
                        interstitialAd.loadAd(ad);
                    }
                });
            }
        });
    }

    /**
     * The old player is released before being replaced. The song comes from
     * MainActivity.selectedSong, not songIndex; the two only agree because every caller passes
     * selectedSong.
     */
    public void playSong(int songIndex) {
        playButtonLabel.setText("Durdur");
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        songNameView.setText(MainActivity.songTitles[songIndex]);
        mediaPlayer = MediaPlayer.create(Main3Activity.this, songResIds[MainActivity.selectedSong]);
        duration = mediaPlayer.getDuration();
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekBar.setMax((int) duration);
        seekBar.setClickable(false);

        // The new song starts from its beginning, so the label shows its whole length.
        currentPosition = 0;
        remainingTime = duration-  currentPosition;
        songDurationView.setText(String.format("%d dk, %d sn",
                TimeUnit.MILLISECONDS.toMinutes((long) remainingTime),
                TimeUnit.MILLISECONDS.toSeconds((long) remainingTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) remainingTime))));

        playButton.setImageResource(android.R.drawable.ic_media_pause);
        isPlaying = true;
        mediaPlayer.start();
        currentPosition = mediaPlayer.getCurrentPosition();
        seekBar.setProgress((int) currentPosition);
        // Starts the 100 ms polling loop, which progressUpdater then keeps rescheduling itself.
        progressHandler.postDelayed(progressUpdater,100);
        uiHandler.postDelayed(updateRunnable, 1000);
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress calls from progressUpdater arrive with fromUser false. This check keeps
            // the poll loop from seeking the player back to the position it just read, so only
            // drags by the user move playback.
            if (fromUser) {
                mediaPlayer.seekTo(progress);
            }
        }
    };

    private Runnable progressUpdater= new Runnable() {
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void run() {
            currentPosition = mediaPlayer.getCurrentPosition();
            seekBar.setProgress((int) currentPosition);

            // Uses the same minute and second split as setupViews, with a colon format. For
            // example, 61500 ms left gives 1 minute and 1 second.
            double timeLeft = duration  - currentPosition;
            minutesLeft = TimeUnit.MILLISECONDS.toMinutes((long) timeLeft);
            secondsLeft = TimeUnit.MILLISECONDS.toSeconds((long) timeLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeLeft));

            songDurationView.setText(String.format("%d dk : %d sn",
                    minutesLeft, secondsLeft));

            // Rescheduled before the end-of-track check, so polling goes on whether or not a new
            // song starts below, and also while playback is paused.
            progressHandler.postDelayed(this, 100);
            // Song finished: pick the next one (random in shuffle mode) unless play-once is set
            if (isPlaying&&secondsLeft==0&&minutesLeft==0) {
                // Reached once fewer than 1000 ms remain, because both values truncate: with 600
                // ms left, minutes and seconds are both 0. The isPlaying guard stops a paused
                // track near its end from advancing, and playSong sets the flag again.
                playButton.setImageResource(android.R.drawable.ic_media_play);
                isPlaying = false;
                // With playOnce set, selectedSong is left unchanged, so the playSong call below
                // restarts the same track.
                if (playOnce) {
                } else {
                    if (shuffle) {
                        Random r = new Random();
                        // nextInt yields 0 to 39 and may pick the current track again.
                        int index = r.nextInt(songResIds.length);
                        MainActivity.selectedSong = index;
                    } else {
                        // Wraps from the last index, 39, back to 0; any other index moves up by
                        // one.
                        if (MainActivity.selectedSong == songResIds.length - 1) {
                            MainActivity.selectedSong = 0;
                        } else {
                            if (mediaPlayer != null) {
                                mediaPlayer.pause();
                            }
                            MainActivity.selectedSong = MainActivity.selectedSong + 1;
                        }
                    }

                }
                playSong(MainActivity.selectedSong);
            }
        }
    };
    private double remainingTime;

    /**
     * Only pauses the player, so the position is kept and a later media_play tap resumes from it.
     * Clearing isPlaying sends that tap into the start branch of play().
     */
    public void pausePlayback() {
        playButtonLabel.setText("Oynat");
        playButton.setImageResource(android.R.drawable.ic_media_play);
        isPlaying = false;
        mediaPlayer.pause();
        Toast toast = Toast.makeText(this, R.string.stopmusic, Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Skips ahead only if the target stays within the track. At 198000 of 200000 ms, the target of
     * 201000 exceeds the duration and nothing happens.
     */
    public void forward(View view) {
        if ((currentPosition+forwardStep)<=duration) {
            currentPosition = currentPosition + forwardStep;
            mediaPlayer.seekTo((int) currentPosition);
        }
    }

    public void onBackPressed() {
        if (mediaPlayer!=null)
        {
            mediaPlayer.pause();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        setupViews();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        if (timerState!=0) {
            countDownTimer.cancel();
        }
        // Removing the poll loop first keeps run() from calling getCurrentPosition on the player
        // released on the next line, which would throw IllegalStateException.
        progressHandler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * A single click handler serves all transport buttons and tells them apart by view id.
     * media_play switches between starting and pausePlayback based on isPlaying.
     */
    public void play(View view) {
        switch(view.getId()) {
            case R.id.media_play:
                if (!isPlaying) {
                    playButtonLabel.setText("Durdur");
                    playButton.setImageResource(android.R.drawable.ic_media_pause);
                    isPlaying = true;
                    mediaPlayer.start();
                    currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress((int) currentPosition);
                    progressHandler.postDelayed(progressUpdater, 100);
                    uiHandler.postDelayed(updateRunnable, 1000);
                    Toast toast = Toast.makeText(this,R.string.playmusic, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    pausePlayback();
                }
                break;
            case R.id.media_next:
                if (MainActivity.selectedSong == songResIds.length - 1) {
                    MainActivity.selectedSong = 0;
                } else {
                    if (mediaPlayer!=null) {
                        mediaPlayer.pause();
                    }
                    MainActivity.selectedSong =MainActivity.selectedSong +1;
                }
                playSong(MainActivity.selectedSong);
                break;
            case R.id.media_once:
                // Previous wraps through the array length. From 0 it sets 40, and the shared
                // decrement below turns that into 39, the last track; from 5 it becomes 4.
                if (MainActivity.selectedSong == 0) {
                    MainActivity.selectedSong = songResIds.length;
                } else {
                    if (mediaPlayer!=null) {
                        mediaPlayer.pause();
                    }
                }
                MainActivity.selectedSong = MainActivity.selectedSong - 1;
                playSong(MainActivity.selectedSong);
                break;
            case R.id.media_x:
                if (shuffle) {
                    shuffle = false;
                    shuffleButton.setImageResource(R.drawable.media_x);
                } else {
                    shuffle = true;
                    shuffleButton.setImageResource(R.drawable.media_x2);
                    // Turning shuffle on clears playOnce, so the two modes are not active
                    // together. Turning shuffle off leaves playOnce unchanged.
                    playOnce = false;
                    Toast toast = Toast.makeText(this,"Karışık modu etkin.", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
        }
    }


    /**
     * Steps back only when the result is above zero. At 4000 ms the target would be -1000, and at
     * exactly 5000 ms it would be 0, so neither case seeks.
     */
    public void rewind(View view) {
        if ((currentPosition-rewindStep)>0) {
            currentPosition = currentPosition - rewindStep;
            mediaPlayer.seekTo((int) currentPosition);
        }
    }
}
