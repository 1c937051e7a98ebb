/*
 * Shows a full-screen pager of six pages, each paired by index with an audio track in kalmas and a
 * text in arbKalmas. A page selection sets currentScreen, which the play, share and ad logic all
 * read; the play button compares currentTrack with kalmas[currentScreen] to decide whether to
 * switch tracks. One MediaPlayer field is created in onCreate, released in onStop and rebuilt on
 * the next play tap, and every instance shares one completion listener that resets the icon. A
 * banner ad loads once the pager's posted Runnable runs, and an interstitial is tried on every
 * fifth page selection and requested again each time one closes.
 */
package com.quavalor.islam.sixkalmas;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.io.IOException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class ScreenSlideActivity extends AppCompatActivity {

    ViewPager vpPager;
    private MyStatePagerAdapter myAdapter;
    /**
     * Audio resources in page order: index i must match the fragment at pager position i and
     * arbKalmas[i], because currentScreen indexes all three.
     */
    private int[] kalmas = {R.raw.first_kalma, R.raw.kalimah_two, R.raw.kalimah_three, R.raw.kalimah_four, R.raw.kalimah_five, R.raw.sixth_kalma};
    private ImageButton playPauseButton, sharingButton, rateUsButton;
    private MediaPlayer mediaPlayer;
    /**
     * Holds a raw resource id, not an index, for the track loaded in mediaPlayer. It starts as
     * page 0's track to match the player built in onCreate.
     */
    private int currentTrack = kalmas[0];
    /**
     * Counts page selections since creation; only its remainder mod 5 matters, so the interstitial
     * is tried on selections 5, 10, 15 and so on.
     */
    private int adcount = 0;
    /**
     * Mirrors the selected pager position, but only onPageSelected updates it, so it stays 0 until
     * the page listener sees a selection.
     */
    private int currentScreen = 0; // set to zero by default
    /**
     * Text shared for each page, read by shareIt through currentScreen; its six entries line up
     * with kalmas and the adapter's pages.
     */
    private String[] arbKalmas = {"\u0644\u064e\u0627 \u0625\u0650\u0644\u0670\u0647\u064e \u0625\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064c \u0631\u064e\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0647",
            "\u0634\u0652\u0647\u064e\u062f\u064f \u0623\u0646\u0652 \u0644\u0627 \u0625\u0644\u064e\u0670\u0647\u064e \u0625\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647\u064f \u0648\u064e\u062d\u0652\u062f\u064e\u0647\u064f \u0644\u064e\u0627 \u0634\u064e\u0631\u0650\u064a\u0652\u0643\u064e \u0644\u064e\u0647\u064f \u0648\u064e\u0623\u0634\u0652\u0647\u064e\u062f\u064f \u0623\u0646\u064e\u0651 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064b\u0627 \u0639\u064e\u0628\u0652\u062f\u064f\u0647\u064f \u0648\u064e\u0631\u064e\u0633\u064f\u0648\u0644\u064f\u0647\u064f",
            "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646 \u0627\u0644\u0644\u0647\u0650 \u0648\u064e\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f\u0644\u0650\u0644\u0651\u0647\u0650 \u0648\u064e\u0644\u0627 \u0625\u0650\u0644\u0647\u064e \u0625\u0650\u0644\u0651\u0627\u0627\u0644\u0644\u0651\u0647\u064f \u0648\u064e\u0627\u0644\u0644\u0651\u0647\u064f \u0623\u0643\u0652\u0628\u064e\u0631\u064f \u0648\u064e\u0644\u0627 \u062d\u064e\u0648\u0652\u0644\u064e \u0648\u064e\u0644\u0627\u064e \u0642\u064f\u0648\u064e\u0651\u0629\u064e \u0625\u0650\u0644\u064e\u0651\u0627 \u0628\u0650\u0627\u0644\u0644\u0651\u0647\u0650 \u0627\u0644\u0652\u0639\u064e\u0644\u0650\u064a\u0650\u0651 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0652\u0645",
            "\u0644\u064e\u0622 \u0627\u0650\u0644\u0670\u0647\u064e \u0627\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647\u064f \u0648\u064e\u062d\u0652\u062f\u064e\u0647\u0657 \u0644\u064e\u0627 \u0634\u064e\u0631\u0650\u064a\u0652\u0643\u064e \u0644\u064e\u0647\u0657 \u0644\u064e\u0647\u064f \u0627\u0644\u0652\u0645\u064f\u0644\u0652\u0643\u064f \u0648\u064e \u0644\u064e\u0647\u064f \u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u064a\u064f\u062d\u0652\u0649\u0656 \u0648\u064e \u064a\u064f\u0645\u0650\u064a\u0652\u062a\u064f \u0648\u064e \u0647\u064f\u0648\u064e\u062d\u064e\u06cc\u064c\u0651 \u0644\u064e\u0651\u0627 \u064a\u064e\u0645\u064f\u0648\u0652\u062a\u064f \u0627\u064e\u0628\u064e\u062f\u064b\u0627 \u0627\u064e\u0628\u064e\u062f\u064b\u0627\u0615 \u0630\u064f\u0648 \u0627\u0644\u0652\u062c\u064e\u0644\u064e\u0627\u0644\u0650 \u0648\u064e\u0627\u0644\u0652\u0627\u0650\u0643\u0652\u0631\u064e\u0627\u0645\u0650\u0615 \u0628\u0650\u064a\u064e\u062f\u0650\u0647\u0650 \u0627\u0644\u0652\u062e\u064e\u064a\u0652\u0631\u064f\u0615 \u0648\u064e\u0647\u064f\u0648\u064e \u0639\u064e\u0644\u0670\u0649 \u0643\u064f\u0644\u0650\u0651 \u0634\u06cc\u0652 \u064d\u0654 \u0642\u064e\u062f\u0650\u06cc\u0652\u0631\u064c\u0615\u064c\u0615",
            "\u0627\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u0647\u064e \u0631\u064e\u0628\u0650\u0651\u0649\u0652 \u0645\u0650\u0646\u0652 \u0643\u064f\u0644\u0650\u0651 \u0630\u064e\u0646\u0652\u06e2\u0628\u064d \u0627\u064e\u0630\u0652\u0646\u064e\u0628\u0652\u062a\u064f\u0647\u0657 \u0639\u064e\u0645\u064e\u062f\u064b\u0627 \u0627\u064e\u0648\u0652 \u062e\u064e\u0637\u064e\u0627 \u064b\u0654 \u0633\u0650\u0631\u064b\u0651\u0627 \u0627\u064e\u0648\u0652 \u0639\u064e\u0644\u064e\u0627\u0646\u0650\u064a\u064e\u0629\u064b \u0648\u064e\u0651\u0627\u064e\u062a\u064f\u0648\u0652\u0628\u064f \u0627\u0650\u0644\u064e\u064a\u0652\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0630\u064e\u0651\u0646\u0652\u06e2\u0628\u0650 \u0627\u0644\u064e\u0651\u0630\u0650\u06cc\u0652\u0653 \u0627\u064e\u0639\u0652\u0644\u064e\u0645\u064f \u0648\u064e \u0645\u0650\u0646\u064e \u0627\u0644\u0630\u064e\u0651\u0646\u0652\u06e2\u0628\u0650 \u0627\u0644\u064e\u0651\u0630\u0650\u0649\u0652 \u0644\u064e\u0622 \u0627\u064e\u0639\u0652\u0644\u064e\u0645\u064f \u0627\u0650\u0646\u064e\u0651\u0643\u064e \u0627\u064e\u0646\u0652\u062a\u064e \u0639\u064e\u0644\u064e\u0651\u0627\u0645\u064f \u0627\u0644\u0652\u063a\u064f\u064a\u064f\u0648\u0652\u0628\u0650 \u0648\u064e \u0633\u064e\u062a\u064e\u0651\u0627\u0631\u064f \u0627\u0644\u0652\u0639\u064f\u064a\u064f\u0648\u0652\u0628\u0650 \u0648 \u064e\u063a\u064e\u0641\u064e\u0651\u0627\u0631\u064f \u0627\u0644\u0630\u064f\u0651\u0646\u064f\u0648\u0652\u0628\u0650 \u0648\u064e \u0644\u064e\u0627 \u062d\u064e\u0648\u0652\u0644\u064e \u0648\u064e\u0644\u064e\u0627 \u0642\u064f\u0648\u064e\u0651\u0629\u064e \u0627\u0650\u0644\u064e\u0651\u0627 \u0628\u0650\u0627\u0644\u0644\u0647\u0650 \u0627\u0644\u0652\u0639\u064e\u0644\u0650\u0649\u0650\u0651 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0652\u0645\u0650\u0615",
            "\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f\u0645\u064e\u0651 \u0627\u0650\u0646\u0650\u0651\u06cc\u0652\u0653 \u0627\u064e\u0639\u064f\u0648\u0652\u0630\u064f \u0628\u0650\u0643\u064e \u0645\u0650\u0646\u0652 \u0627\u064e\u0646\u0652 \u0627\u064f\u0634\u0652\u0631\u0650\u0643\u064e \u0628\u0650\u0643\u064e \u0634\u064e\u064a\u0652\u0626\u064b\u0627 \u0648\u064e\u0651\u0627\u064e\u0646\u064e\u0622 \u0627\u064e\u0639\u0652\u0644\u064e\u0645\u064f \u0628\u0650\u0647\u0656 \u0648\u064e \u0627\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f\u0643\u064e \u0644\u0650\u0645\u064e\u0627 \u0644\u064e\u0622 \u0627\u064e\u0639\u0652\u0644\u064e\u0645\u064f \u0628\u0650\u0647\u0656 \u062a\u064f\u0628\u0652\u062a\u064f \u0639\u064e\u0646\u0652\u0647\u064f \u0648\u064e \u062a\u064e\u0628\u064e\u0631\u064e\u0651\u0623\u0652\u062a\u064f \u0645\u0650\u0646\u064e \u0627\u0644\u0652\u0643\u064f\u0641\u0652\u0631\u0650 \u0648\u064e \u0627\u0644\u0634\u0650\u0651\u0631\u0652\u0643\u0650 \u0648\u064e \u0627\u0644\u0652\u0643\u0650\u0630\u0652\u0628\u0650 \u0648\u064e \u0627\u0644\u0652\u063a\u0650\u064a\u0652\u0628\u064e\u0629\u0650 \u0648\u064e \u0627\u0644\u0652\u0628\u0650\u062f\u0652\u0639\u064e\u0629\u0650 \u0648\u064e \u0627\u0644\u0646\u064e\u0651\u0645\u0650\u064a\u0652\u0645\u064e\u0629\u0650 \u0648\u064e \u0627\u0644\u0652\u0641\u064e\u0648\u064e\u0627\u062d\u0650\u0634\u0650 \u0648\u064e \u0627\u0644\u0652\u0628\u064f\u0647\u0652\u062a\u064e\u0627\u0646\u0650 \u0648\u064e \u0627\u0644\u0652\u0645\u064e\u0639\u064e\u0627\u0635\u0650\u0649\u0652 \u0643\u064f\u0644\u0650\u0651\u0647\u064e\u0627 \u0648\u064e \u0627\u064e\u0633\u0652\u0644\u064e\u0645\u0652\u062a\u064f \u0648\u064e \u0627\u064e\u0642\u064f\u0648\u0652\u0644\u064f \u0644\u064e\u0622 \u0627\u0650\u0644\u0670\u0647\u064e \u0627\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647\u064f \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064c \u0631\u064e\u0651\u0633\u064f\u0648\u0652\u0644\u064f \u0627\u0644\u0644\u0647"};
    /**
     * Package name appended to the store listing address that the rate button opens.
     */
    private final String APP_PNAME = "com.quavalor.islam.sixkalmas";

    /*
   * for ads
   * */
    private AdRequest adRequest;
    private AdView mAdView;
    /**
     * Loaded once in onCreate and again after each close; showAd displays it only when a load has
     * finished.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The icon goes back to play here so the button matches a player that is about to be
        // released.
        super.onStop();
        // Once the player is released and set to null here, the next play tap rebuilds it for the
        // current page, so playback starts from the beginning of the track.
        if (mediaPlayer != null) {
            // stop the media player
            playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24px);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title removal and the
        // fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_screen_slide);

        /*
        * for ads
        * */
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.AdmobId));
        mAdView = findViewById(R.id.adView);
        // The banner request is only built here and is sent later from the pager's posted
        // Runnable.
        adRequest = new AdRequest.Builder().build();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobId_i));
        // The first interstitial load starts at once, so one may be ready by the fifth page
        // selection.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // Instantiate a ViewPager and the adapter
        vpPager = findViewById(R.id.mPager);
        // FragmentStatePagerAdapter may destroy off-screen page fragments and rebuild them through
        // getItem, keeping only their saved state.
        myAdapter = new MyStatePagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(myAdapter);

        // media player
        playPauseButton = findViewById(R.id.playPauseBtn);
        sharingButton = findViewById(R.id.shareButton);
        rateUsButton = findViewById(R.id.rateButton);

        // Page 0's track is prepared up front to match currentTrack's starting value, so the first
        // tap on page 0 only has to start it.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), kalmas[0]);

        mediaPlayer.setOnCompletionListener(completionListener);

        sharingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIt();

            }
        });


        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's store listing through ACTION_VIEW; startActivity throws
                // ActivityNotFoundException if no installed app can handle the address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PNAME)));
            }
        });


        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // check if the player instance is created
                if (mediaPlayer == null) {
                    // A null player means onStop released it, so the new player loads the current
                    // page's track and needs the shared completion listener attached again.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), kalmas[currentScreen]);
                    mediaPlayer.setOnCompletionListener(completionListener);
                }

                // The existing player is toggled first, and the track check below may then replace
                // it.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24px);

                } else {
                    mediaPlayer.start();
                    playPauseButton.setImageResource(R.drawable.ic_pause_black_24px);

                }
                // to check if slide shows the new track and old one is already playing
                if (currentTrack != kalmas[currentScreen]) {
                    // stop the existing player
                    mediaPlayer.stop();
                    // Reached when the user has swiped away from the loaded track. For example,
                    // with currentTrack at kalmas[0] and currentScreen at 2, the toggle above has
                    // just paused or started track 0; here that player is released and replaced by
                    // kalmas[2], which starts with the pause icon showing. A tap on a new page
                    // therefore always ends with that page's track playing.
                    mediaPlayer.release();

                    // reset the player to new track and play it
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), kalmas[currentScreen]);
                    playPauseButton.setImageResource(R.drawable.ic_pause_black_24px);

                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(completionListener);

                    // set current track to new player
                    currentTrack = kalmas[currentScreen];
                }

            }
        });


        // post runs the Runnable later from the pager's message queue, so the banner request and
        // the page listener are set up only then; selections made before it runs are not seen.
        vpPager.post(new Runnable() {
            @Override
            public void run() {

                mAdView.loadAd(adRequest);
                // Code to run once layout is measured out
                // Add page change event listener
                vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // Only the icon changes here, and a track still playing from another page
                    // keeps playing until the next play tap switches it. The icon shows play when
                    // the new page's track differs from the loaded one, and pause only when the
                    // loaded track belongs to this page and is playing; otherwise it is left as it
                    // is.
                    @Override
                    public void onPageSelected(int position) {
                        // check if the screen is swiped and a new track needs to be played
                        if (currentScreen != position && currentTrack != kalmas[position]) {
                            // swipe left or right

                            // show play button
                            playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24px);

                        } else {
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    playPauseButton.setImageResource(R.drawable.ic_pause_black_24px);

                                }

                            }

                        }
                        // This must follow the comparison above, which reads the old value.
                        currentScreen = position;

                        adcount++;
                        // For example, the 5th, 10th and 15th selections call showAd. If the ad is
                        // not ready on one of those turns, that turn is skipped rather than
                        // retried on the next swipe.
                        if (adcount % 5 == 0) {
                            showAd();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }
        });
    /*
        * for ads
        * */

        mInterstitialAd.setAdListener(new AdListener() {
            // Each close requests a fresh ad, so a later showAd can find one loaded.
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());


            }

        });

    }

    /* method for sharing
   * share as plain text
   *
   * */
    private void shareIt() {
        // Sends the current page's text as plain text through a system chooser, so the user picks
        // the target app each time.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        // currentScreen comes from pager positions of a six-page adapter, which keeps this index
        // within arbKalmas.
        String shareBody = arbKalmas[currentScreen];
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    /**
     * Shared by every player instance. The parameter shadows the field, so stop() acts on the
     * player that just finished. The icon reverts to play at the end of a track.
     * The player is then prepared again, so that the next tap can start it.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // stop the media player
            mediaPlayer.stop();
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed prepare is only printed, and the icon still resets to play.
                e.printStackTrace();
            }
            playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24px);


        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called in either branch, so Back only steps toward page 0
        // and does not finish the activity through this method.
        if (vpPager.getCurrentItem() == 0) {
            // On the first page, Back does nothing.
        } else {
            // Otherwise, select the previous step.
            vpPager.setCurrentItem(vpPager.getCurrentItem() - 1);
        }
    }

    /*
   * for ads
   * */
    public void showAd() {

        // This checks readiness instead of waiting, so a call made while the ad is still loading
        // just logs and returns.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
}
