/*
 * Robolectric tests that start ScreenSlideActivity from the package's launch intent, then drive
 * its pager, its play, share, rate and back controls, and its lifecycle. Results are read from the
 * current page's views, from the intents the activity starts, from its private fields read by
 * reflection, and from the messages the ad classes log under the tag Ads. Each test gets a fresh
 * activity from launch. Every media source is given a length of one second, so idling the main
 * looper for two seconds plays a track to its end.
 */
package com.quavalor.islam.sixkalmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app as its launcher would and drives each job through the screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSlideActivityTest {
    /**
     * Kept so a test can later pause, stop, restart and resume the same activity.
     */
    private ActivityController<ScreenSlideActivity> controller;
    private ScreenSlideActivity activity;
    private ViewPager pager;

    @Before
    public void launch() {
        // The host's decoder: every raw track is a one-second recording.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent the manifest declares, which carries CATEGORY_LAUNCHER; this is null
        // if the package has no launcher activity.
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, resume and makes the window visible, so views and pager
        // pages exist before any test step.
        controller = Robolectric.buildActivity(ScreenSlideActivity.class, start).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.mPager);
        // Runs work posted during startup, so the first page's fragment view and the ad calls are
        // done before a test looks.
        idle();
    }

    @Test
    public void opensFullScreenOnTheFirstKalmaWithAds() {
        assertTrue(activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        // FLAG_FULLSCREEN is one bit of the window flags, so a nonzero masked value means full
        // screen is on.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(activity.getSupportActionBar());
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.first_kalma_name), pageText(R.id.kalmaName));
        // Launch alone must request the banner and load one interstitial for the AdmobId_i unit.
        List<String> ads = adLog();
        assertTrue(ads.contains("banner requested"));
        assertTrue(ads.contains("interstitial loaded for " + activity.getString(R.string.AdmobId_i)));
    }

    @Test
    public void swipingShowsSixKalmasEachWithItsArabicText() throws Exception {
        // Read by reflection; element i must match the Arabic text shown on page i.
        String[] arbKalmas = field("arbKalmas");
        List<String> names = new ArrayList<>();
        for (int page = 0; page < 6; page++) {
            assertEquals(page, pager.getCurrentItem());
            // A name seen on an earlier page would mean two pages show the same kalma.
            assertFalse(names.contains(pageText(R.id.kalmaName)));
            names.add(pageText(R.id.kalmaName));
            assertEquals(arbKalmas[page], pageText(R.id.kalmaText));
            swipe();
        }
        // The sixth swipe leaves the pager on the last index, 5, because there is no seventh page.
        assertEquals(5, pager.getCurrentItem());
    }

    @Test
    public void playButtonPlaysPausesAndResetsAtTheEnd() throws Exception {
        // Calls a device refuses in the player's present state put it in its error state.
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The player already exists after launch, since shadowOf(player()) above needs a non-null
        // player; the first tap loads the first page's track.
        tapPlay();
        assertEquals(R.raw.first_kalma, shadowOf(player()).getSourceResId());
        assertTrue(player().isPlaying());
        assertIcon(R.drawable.ic_pause_black_24px);
        tapPlay();
        assertFalse(player().isPlaying());
        assertIcon(R.drawable.ic_play_arrow_black_24px);
        // The third tap resumes, then two idle seconds pass the one-second track's end, and
        // completion must reset the icon to play.
        tapPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player().isPlaying());
        assertIcon(R.drawable.ic_play_arrow_black_24px);
        // With EMULATE set, a call the finished player's state refuses would leave it not playing,
        // so true here shows the replay after completion uses allowed calls.
        tapPlay();
        assertTrue(player().isPlaying());
        assertIcon(R.drawable.ic_pause_black_24px);
    }

    @Test
    public void playButtonFollowsThePageAndRecreatesThePlayerAfterStop() throws Exception {
        tapPlay();
        // Changing page while playing must put the play icon back for the new page.
        swipe();
        assertIcon(R.drawable.ic_play_arrow_black_24px);
        tapPlay();
        // Page 1 plays kalimah_two, so the source follows the visible page.
        assertEquals(R.raw.kalimah_two, shadowOf(player()).getSourceResId());
        assertTrue(player().isPlaying());
        assertIcon(R.drawable.ic_pause_black_24px);
        tapPlay();
        assertFalse(player().isPlaying());

        // Stopping the activity must drop the player, leaving the field null and the icon at play.
        controller.pause().stop();
        assertNull(player());
        assertIcon(R.drawable.ic_play_arrow_black_24px);
        controller.restart().resume();
        // After restart the tap has to build a new player for the page still shown, index 1.
        tapPlay();
        assertEquals(R.raw.kalimah_two, shadowOf(player()).getSourceResId());
        assertTrue(player().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertIcon(R.drawable.ic_play_arrow_black_24px);
    }

    @Test
    public void shareSendsTheVisibleKalma() {
        // Moves to page 1 so the shared text cannot pass just by being the first kalma.
        swipe();
        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(pageText(R.id.kalmaText), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() {
        activity.findViewById(R.id.rateButton).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store page is picked by its id query parameter, which must equal the package name.
        assertEquals("com.quavalor.islam.sixkalmas", rate.getData().getQueryParameter("id"));
    }

    @Test
    public void backGoesToThePreviousPageAndStaysOnTheFirst() {
        pressBack();
        assertEquals(0, pager.getCurrentItem());
        // Back on the first page neither moves the pager nor finishes the activity.
        assertFalse(activity.isFinishing());
        swipe();
        swipe();
        pressBack();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void everyFifthPageChangeShowsTheInterstitialAndLoadsTheNext() {
        // Four page changes must not yet show the interstitial.
        for (int change = 1; change <= 4; change++) {
            swipe();
        }
        assertFalse(adLog().contains("interstitial shown"));
        // Clearing the log makes the check below see only what the fifth change logs.
        ShadowLog.clear();
        swipe();
        // The show is logged first; the ad closes during show, and the next load is expected right
        // after.
        assertEquals(Arrays.asList("interstitial shown",
                "interstitial loaded for " + activity.getString(R.string.AdmobId_i)), adLog());
    }

    private void idle() {
        // Runs every main-looper task already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void swipe() {
        pager.beginFakeDrag();
        for (int step = 0; step < 10; step++) {
            // Ten steps of a tenth of the width each drag the pager one full width left, toward
            // the next page.
            pager.fakeDragBy(-pager.getWidth() / 10f);
        }
        pager.endFakeDrag();
        // Lets page-change callbacks that were posted during the drag run before the test checks.
        idle();
    }

    private void tapPlay() {
        activity.findViewById(R.id.playPauseBtn).performClick();
    }

    private void pressBack() {
        // Both down and up are sent, since the activity acts on back only when a down is followed
        // by its up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private String pageText(int id) {
        // Gets the fragment for the current index from the adapter; the cast assumes every page is
        // a KalmaFrag with its view created.
        Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((TextView) ((KalmaFrag) page).getView().findViewById(id)).getText().toString();
    }

    private void assertIcon(int drawable) {
        ImageButton button = activity.findViewById(R.id.playPauseBtn);
        // Compares the resource id the drawable was loaded from, so icons are told apart by id,
        // not by pixels.
        assertEquals(drawable, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    private MediaPlayer player() throws Exception {
        return field("mediaPlayer");
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        java.lang.reflect.Field field = ScreenSlideActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(activity);
    }

    private List<String> adLog() {
        // Messages logged under the tag Ads, in order, since the test started or since the log was
        // last cleared.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
