/*
 * Checks the video player through the static MxVideoPlayer.mediaPlayer, whose Robolectric shadow
 * shows its data source and playback state. One test opens a.mp4 full screen from the folder
 * screen and fires the completion callback to move on to b.mp4. It then presses back twice, first
 * to close and release the player, then to finish the activity. The other test starts two rows of
 * the list screen in turn: the first player must be released when the second starts, and pausing
 * the activity must release the current one. tearDown releases whatever player is still held.
 */
package com.welvinex.XVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.welvinex.Activity.AllVideoActivity;
import com.welvinex.Activity.AllVideoActivityTest;
import com.welvinex.Activity.ListAutoActivity;
import com.welvinex.Activity.MainActivity;
import com.welvinex.Media;
import com.welvinex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The player, over a.mp4, b.mp4 and c.mp4 (newest first) in folder "A".
 */
@RunWith(RobolectricTestRunner.class)
public class MxVideoPlayerTest {

    String a;
    String b;

    @Before
    public void setUp() {
        Media.register();
        // A larger dateTaken lists first, giving a, b, c; Media.add also registers one-second
        // media info so the shadowed player can prepare each file.
        a = Media.add(Media.VIDEO, "A", "a.mp4", 30);
        b = Media.add(Media.VIDEO, "A", "b.mp4", 20);
        Media.add(Media.VIDEO, "A", "c.mp4", 10);
    }

    @After
    public void tearDown() {
        MxVideoPlayer.releaseAllVideos();
    }

    @Test
    public void fullScreenPlaysOnToTheNextAndBackClosesIt() {
        AllVideoActivity activity = AllVideoActivityTest.open();
        AllVideoActivityTest.tap(activity, 0);
        // Idles so the posted prepare and start steps run before the player's state is read.
        shadowOf(Looper.getMainLooper()).idle();

        MxVideoPlayerWidget player = AllVideoActivityTest.fullscreenPlayer(activity);
        assertEquals("a.mp4", ((TextView) player.findViewById(R.id.tv_mxVideoPlayer_title)).getText().toString());
        assertPlaying(a);

        // Fires the end of a.mp4 directly on the current MediaPlayer's shadow.
        shadowOf(MxVideoPlayer.mediaPlayer).invokeCompletionListener();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b.mp4", ((TextView) player.findViewById(R.id.tv_mxVideoPlayer_title)).getText().toString());
        assertPlaying(b);

        // The first back closes the full-screen player and releases it, without finishing the
        // activity; only the second back finishes it.
        activity.onBackPressed();
        assertNull(AllVideoActivityTest.fullscreenPlayer(activity));
        assertNull(MxVideoPlayer.mediaPlayer);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoListPlaysOneAtATimeAndReleasesOnPause() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_video_list);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<ListAutoActivity> controller = Robolectric.buildActivity(ListAutoActivity.class, intent).setup();
        ListView listView = controller.get().findViewById(R.id.test_list_view);
        assertEquals(3, listView.getAdapter().getCount());
        // Child 2 shows c.mp4, the oldest of the three, so the list keeps the newest-first order.
        assertEquals("c.mp4", ((TextView) listView.getChildAt(2).findViewById(R.id.tv_mxVideoPlayer_title)).getText().toString());

        listView.getChildAt(0).findViewById(R.id.btn_mxVideoPlayer_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Kept so that, after the second row starts, the test can check this player reached END,
        // its released state.
        MediaPlayer first = MxVideoPlayer.mediaPlayer;
        assertPlaying(a);
        listView.getChildAt(1).findViewById(R.id.btn_mxVideoPlayer_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertPlaying(b);

        MediaPlayer second = MxVideoPlayer.mediaPlayer;
        // Pausing the activity must release the current player and clear the static reference.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertNull(MxVideoPlayer.mediaPlayer);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * The shadow of the current static player must hold this path's data source and be in STARTED
     * state; it throws NullPointerException if no player is held.
     */
    static void assertPlaying(String path) {
        assertEquals(DataSource.toDataSource(path), shadowOf(MxVideoPlayer.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MxVideoPlayer.mediaPlayer).getState());
    }
}
