package com.quaredex.book.votes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.ebook.BranchingVideoFragment;
import app.prinetix.AsrSceneUpdate;
import app.prinetix.FreeReadLimits;
import app.prinetix.PlaybackState;
import app.prinetix.PrinetixPlayer;
import com.zenvovio.keenasr.KASRResult;
import com.quaredex.book.R;
import com.quaredex.book.data.db.User;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.testing.Tracked;
import com.quaredex.book.ui.activities.WatchBranchingActivity;
import com.segment.analytics.integrations.BasePayload;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The seed's branching video opened as the main screen opens a video link (nfxMediaId,
 * is_from_deep_link): its details, the free views left after the back end counted the reader's
 * pending views (the limit reached), favourite and share; play loads its package and shows the
 * player with the scene graph; a spoken choice moves it to that branch (media3 only prepares
 * here: no frame is rendered, so the test reports the fork's scene change as the player would).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchBranchingTest {
    @BeforeClass
    public static void fresh() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void videoDetailsFavouriteShareAndPlayer() throws Exception {
        Device.ready();
        SignedIn.user();
        FromStart.launch();
        FreeReadLimits.INSTANCE.setPendingViewCount(5); // five views counted on this device, not yet synced
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchBranchingActivity.class)
                .putExtra("nfxMediaId", "201").putExtra("is_from_deep_link", true);
        WatchBranchingActivity watch = Robolectric.buildActivity(WatchBranchingActivity.class, intent).setup().get();
        List<BasePayload> sent = Tracked.payloads(watch);
        FromStart.waitUntil(() -> watch.binding.loadingBar.getVisibility() == View.GONE);
        assertEquals("River Choices", watch.binding.titleViewFive.getText().toString());
        assertTrue(FreeReadLimits.INSTANCE.isViewLimitReached());
        assertEquals(watch.getString(R.string.watch_video_free_views_left_text, "0", "month"), watch.binding.titleViewNine.getText().toString());

        watch.binding.includedBar.favoriteButton.performClick();
        FromStart.waitUntil(() -> watch.getViewModel().getFavoriteId() != null);
        assertEquals("201", User.INSTANCE.getFavorites().get(watch.getViewModel().getFavoriteId()).getId());
        assertEquals("active", watch.binding.includedBar.favoriteButton.getTag());

        shadowOf(watch).clickMenuItem(R.id.menu_share);
        Intent chooser = FromStart.started(next -> Intent.ACTION_CHOOSER.equals(next.getAction()));
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);

        watch.binding.imageThree.performClick();
        FromStart.waitUntil(() -> watch.getSupportFragmentManager().findFragmentByTag("VideoPlayFragment") != null);
        BranchingVideoFragment player = (BranchingVideoFragment) watch.getSupportFragmentManager().findFragmentByTag("VideoPlayFragment");
        assertNotNull(player.branchingVideoPlayerBinding.playerView.getPlayer());
        PrinetixPlayer prinetix = player.viewModel.getPrinetixPlayer();
        assertEquals("intro", prinetix.getCurrentScene().getName());

        // The fork's first frame, as the player reports a scene change: its branches are the choices shown.
        prinetix.getStateUpdater().invoke(1, prinetix.getScenesById().get("fork"));
        assertEquals("row to the cave", player.branchingVideoPlayerBinding.promptTop.titleText.getText().toString());
        assertEquals("climb the hill", player.branchingVideoPlayerBinding.promptBottom.titleText.getText().toString());
        // The child says the second choice: the session matches it and the player moves to that branch.
        new AsrSceneUpdate(new KASRResult("CLIMB THE HILL", "CLIMB THE HILL", 1f, ""), player.viewModel.getReceiverState()).update();
        FromStart.idle();
        assertEquals("hill", prinetix.getCurrentScene().getName());
        assertEquals("hill", player.viewModel.getReceiverState().currentScene.getName());
        // The scene change is reported with the time it happened, in epoch milliseconds.
        FromStart.waitUntil(() -> Tracked.event(sent, "scene_transition") != null);
        assertTrue(Tracked.event(sent, "scene_transition").properties().getLong("scene_transition_time", 0) > Integer.MAX_VALUE);
        // The video plays to its end: the player's own controls give way to the end-of-video ones.
        prinetix.getPlaybackState().setValue(PlaybackState.ENDED);
        FromStart.idle();
        assertEquals(View.VISIBLE, player.branchingVideoPlayerBinding.playerView.findViewById(R.id.ll_exo_playback_control_prinetix_end).getVisibility());

        // The shared link, tapped outside the app, opens the video again.
        assertEquals("201", FromStart.linkOpens(link, WatchBranchingActivity.class).getStringExtra("nfxMediaId"));
    }
}
