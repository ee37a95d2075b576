/*
 * Drives the video folder screen. The tests open it from the main screen's folder list, share and
 * delete single rows through their popup menu, delete several rows in selection mode with tinted
 * backgrounds, and check how the recycler adapter places ad rows among videos. setUp fills the
 * store and tearDown releases the player's static state after each test. The public static helpers
 * open, row, tap and fullscreenPlayer are also used by MxVideoPlayerTest. Rows are read as
 * ListView children after idling the looper, so positions are visible child indexes.
 */
package com.welvinex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.welvinex.Adapter.AllVideoAdapter_2;
import com.welvinex.Media;
import com.welvinex.Model.VideoDataModel;
import com.welvinex.R;
import com.welvinex.XVideoPlayer.MxVideoPlayer;
import com.welvinex.XVideoPlayer.MxVideoPlayerWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The video folder screen, with a.mp4, b.mp4 and c.mp4 (newest first) in folder "A" and d.mp4 in
 * folder "B".
 */
@RunWith(RobolectricTestRunner.class)
public class AllVideoActivityTest {

    /**
     * Path of a.mp4, removed from the store without the screen knowing in the delete test.
     */
    String a;
    String b;

    @Before
    public void setUp() {
        Media.register();
        // A larger dateTaken lists first, so folder A lists a (30), b (20), c (10).
        a = Media.add(Media.VIDEO, "A", "a.mp4", 30);
        b = Media.add(Media.VIDEO, "A", "b.mp4", 20);
        Media.add(Media.VIDEO, "A", "c.mp4", 10);
        // d.mp4 has the highest dateTaken, 40, and the main screen test below expects folder B at
        // position 0, ahead of A.
        Media.add(Media.VIDEO, "B", "d.mp4", 40);
    }

    @After
    public void tearDown() {
        MxVideoPlayer.releaseAllVideos();
    }

    @Test
    public void openedFromMainScreenListsTheFolder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView folders = main.findViewById(R.id.rv_mainActivity_videoFolders);
        assertEquals("B", MainActivityTest.text(folders, 0, R.id.tv_directoryActivity_folderName));
        View folderA = folders.findViewHolderForAdapterPosition(1).itemView;
        ((MaterialRippleLayout) folderA.findViewById(R.id.ripple)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        AllVideoActivity activity = Robolectric.buildActivity(AllVideoActivity.class, intent).setup().get();

        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), names(activity));
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() {
        AllVideoActivity activity = open();
        // Row 1 is b.mp4, which the shared file's path must end with.
        clickMenu(row(activity, 1), R.id.menu_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.welvinex.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/A/b.mp4"));
    }

    @Test
    public void deleteRemovesTheRowOrToastsWhenTheStoreHasNone() {
        AllVideoActivity activity = open();
        // Deletes row 1, b.mp4.
        clickMenu(row(activity, 1), R.id.menu_delete);

        assertEquals("Delete Video Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("a.mp4", "c.mp4"), names(activity));
        // Four video rows minus b leaves 3.
        assertEquals(3, Media.count(Media.VIDEO));

        // Removes a.mp4 from the store only; deleting row 0, still a.mp4 on screen, then finds no
        // row, shows the failure toast and leaves the list as it was.
        Media.remove(Media.VIDEO, a);
        clickMenu(row(activity, 0), R.id.menu_delete);
        assertEquals(" Not Delete Video", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("a.mp4", "c.mp4"), names(activity));
    }

    @Test
    public void multiSelectDeletesTheSelectedVideos() {
        AllVideoActivity activity = open();
        // After menu_select, taps toggle selection: a tap tints a row, and a second tap on the
        // same row clears the tint.
        shadowOf(activity).clickMenuItem(R.id.menu_select);
        tap(activity, 1);
        tap(activity, 2);
        assertTrue(tinted(activity, 1));
        assertTrue(tinted(activity, 2));
        tap(activity, 1);
        assertFalse(tinted(activity, 1));
        // The selection is now rows 0 and 2, a.mp4 and c.mp4, because row 1 was toggled off.
        tap(activity, 0);
        shadowOf(activity).clickMenuItem(R.id.menu_delete);

        assertEquals(List.of("b.mp4"), names(activity));
        // Four rows minus the two deleted leaves 2.
        assertEquals(2, Media.count(Media.VIDEO));
        // After the delete the remaining row is untinted, and the tap below opens the full-screen
        // player instead of selecting it, showing that selection mode has ended.
        assertFalse(tinted(activity, 0));
        tap(activity, 0);
        assertNotNull(fullscreenPlayer(activity));
    }

    @Test
    public void adRowsOfTheRecyclerAdapterHideNoVideo() {
        ArrayList<VideoDataModel> videos = new ArrayList<>();
        for (String name : List.of("a", "b", "c", "d")) {
            videos.add(new VideoDataModel(name, null, null, 1));
        }
        // Built directly with four named videos and an empty second list, so only the adapter's
        // own placement of ad rows is tested.
        AllVideoAdapter_2 adapter = new AllVideoAdapter_2(open(), videos, new ArrayList<VideoDataModel>());
        // The parent only gives onCreateViewHolder something to inflate into; holders are never
        // attached to it.
        FrameLayout parent = new FrameLayout(adapter.context);
        List<String> shown = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Each position gets a holder of its own view type, the same way RecyclerView would
            // ask for one.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            TextView name = holder.itemView.findViewById(R.id.tv_allVideoAdapter_name);
            // A row without the name view is counted as an ad.
            shown.add(name == null ? "ad" : name.getText().toString());
        }
        // Four videos give five rows, with one ad row after the third video.
        assertEquals(List.of("a", "b", "c", "ad", "d"), shown);
    }

    public static AllVideoActivity open() {
        Intent intent = new Intent().putExtra("bucketName", "A");
        return Robolectric.buildActivity(AllVideoActivity.class, intent).setup().get();
    }

    public static View row(AllVideoActivity activity, int position) {
        // Idles so the list has laid out its children; the child index equals the adapter position
        // only while the list is unscrolled.
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = activity.findViewById(R.id.lv_allVideoActivity);
        return listView.getChildAt(position);
    }

    static List<String> names(AllVideoActivity activity) {
        List<String> names = new ArrayList<>();
        ListView listView = activity.findViewById(R.id.lv_allVideoActivity);
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            names.add(((TextView) row(activity, i).findViewById(R.id.tv_allVideoAdapter_name)).getText().toString());
        }
        return names;
    }

    public static void tap(AllVideoActivity activity, int position) {
        ((MaterialRippleLayout) row(activity, position).findViewById(R.id.ripple)).getChildAt(0).performClick();
    }

    static boolean tinted(AllVideoActivity activity, int position) {
        // Assumes the row background is a ColorDrawable; any other drawable throws
        // ClassCastException here.
        int color = ((ColorDrawable) row(activity, position).getBackground()).getColor();
        return color == activity.getResources().getColor(R.color.colorBlueTran);
    }

    static void clickMenu(View row, int itemId) {
        // The option icon opens a PopupMenu. Its stored listener is then called with the chosen
        // item, as a tap on that item would do.
        row.findViewById(R.id.iv_homeAdapterItem_option).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    public static MxVideoPlayerWidget fullscreenPlayer(AllVideoActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A full-screen player is expected as the decor view's last child; null means no player is
        // shown.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof MxVideoPlayerWidget ? (MxVideoPlayerWidget) last : null;
    }
}
