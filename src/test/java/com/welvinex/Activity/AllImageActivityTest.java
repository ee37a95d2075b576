/*
 * Drives the image screens through Robolectric over media rows that setUp puts into the content
 * store: the main screen's folder list, one folder's grid and the paging viewer. Each step builds
 * the next activity from the intent the previous one started, or from a hand-made intent. Before
 * looking up views, the test idles the main looper so that adapters have bound their items. Clicks
 * go to the first child inside each item's ripple layout. Deletes are checked in the static
 * AllImageActivity.allImageArrayList, in the grid and pager adapters, in the store's row count
 * and, after a resume, in the main screen's folder count.
 */
package com.welvinex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.welvinex.Media;
import com.welvinex.Model.VideoDataModel;
import com.welvinex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Image folders, grid and viewer, with p1, p2 and p3 (newest first) in folder "P" and q1, q2 in
 * folder "Q".
 */
@RunWith(RobolectricTestRunner.class)
public class AllImageActivityTest {

    /**
     * Path of p3.png, kept so a test can delete its store row without the screens knowing.
     */
    String p3;

    @Before
    public void setUp() {
        // Must come before add, because add inserts through the content resolver into the provider
        // that register installs.
        Media.register();
        // A larger dateTaken lists first, so folder P lists p1 (30), p2 (20), p3 (10).
        Media.add(Media.IMAGES, "P", "p1.png", 30);
        Media.add(Media.IMAGES, "P", "p2.png", 20);
        p3 = Media.add(Media.IMAGES, "P", "p3.png", 10);
        // q1 has the highest dateTaken of all, 40, and the first test expects folder Q at position
        // 0, ahead of P.
        Media.add(Media.IMAGES, "Q", "q1.png", 40);
        Media.add(Media.IMAGES, "Q", "q2.png", 5);
    }

    @Test
    public void foldersOpenTheGridAndAGridTapOpensTheViewerThere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView folders = main.findViewById(R.id.fragment_mainActivity_images);
        assertEquals("Q", MainActivityTest.text(folders, 0, R.id.tv_localImageAdapter_title));
        assertEquals("2 Images", MainActivityTest.text(folders, 0, R.id.tv_localImageAdapter_totalPic));
        assertEquals("P", MainActivityTest.text(folders, 1, R.id.tv_localImageAdapter_title));
        assertEquals("3 Images", MainActivityTest.text(folders, 1, R.id.tv_localImageAdapter_totalPic));
        // Folder P sits at position 1; the activity this tap starts is rebuilt from its intent on
        // the next line.
        ripple(folders.findViewHolderForAdapterPosition(1).itemView).performClick();

        AllImageActivity grid = Robolectric.buildActivity(AllImageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(List.of("p1.png", "p2.png", "p3.png"), names());
        // Cell 1 is p2.png, and the viewer is expected to open scrolled to that same index.
        tapCell(grid, 1);

        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        RecyclerView pager = viewer.findViewById(R.id.recyclerView_ImageViewActivity);
        assertEquals(1, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void viewerSharesOnOkAndNotOnCancel() {
        open();
        ImageViewActivity viewer = viewer(1);
        // Cancel must close the dialog without starting anything; only the okay button launches
        // the share intent checked below.
        answer(viewer, 1, R.id.iv_ImageViewAdapter_share, R.id.btn_alertcancel);
        assertNull(shadowOf(viewer).getNextStartedActivity());

        answer(viewer, 1, R.id.iv_ImageViewAdapter_share, R.id.btn_alertokay);
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.welvinex.provider", stream.getAuthority());
        // Page 1 is p2.png, so the shared file's path ends in its folder and name.
        assertTrue(stream.getPath().endsWith("/P/p2.png"));
    }

    @Test
    public void viewerDeleteUpdatesStoreGridViewerAndFolderCount() {
        // Built and then paused, so that its later resume shows whether the folder count reloads
        // after a delete made on another screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        AllImageActivity grid = open();
        ImageViewActivity viewer = viewer(1);
        // Deletes page 1, p2.png, through the dialog's okay button.
        answer(viewer, 1, R.id.iv_ImageViewAdapter_delete, R.id.btn_alertokay);

        assertEquals("Delete Image Successfully", ShadowToast.getTextOfLatestToast());
        // Five image rows minus p2 leaves 4.
        assertEquals(4, Media.count(Media.IMAGES));
        assertEquals(List.of("p1.png", "p3.png"), names());
        assertEquals(2, ((GridView) grid.findViewById(R.id.gv_allImageActivity)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) viewer.findViewById(R.id.recyclerView_ImageViewActivity)).getAdapter().getItemCount());
        main.resume();
        // Idles after the resume so that any work the resume posts to the looper runs before the
        // folder rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView folders = main.get().findViewById(R.id.fragment_mainActivity_images);
        // P is still at position 1 because Q keeps the newest image, and it now counts 2.
        assertEquals("2 Images", MainActivityTest.text(folders, 1, R.id.tv_localImageAdapter_totalPic));

        // Removes p3 from the store only, so the screens still list it; deleting page 1, which is
        // now p3, finds no store row, shows the failure toast and leaves the list unchanged.
        Media.remove(Media.IMAGES, p3);
        answer(viewer, 1, R.id.iv_ImageViewAdapter_delete, R.id.btn_alertokay);
        assertEquals(" Not Delete Video", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("p1.png", "p3.png"), names());
    }

    @Test
    public void multiSelectDeletesTheSelectedImages() {
        AllImageActivity grid = open();
        // After menu_select, taps on cells 0 and 2 pick p1 and p3, and menu_delete removes both.
        shadowOf(grid).clickMenuItem(R.id.menu_select);
        tapCell(grid, 0);
        tapCell(grid, 2);
        shadowOf(grid).clickMenuItem(R.id.menu_delete);

        assertEquals(List.of("p2.png"), names());
        assertEquals(1, ((GridView) grid.findViewById(R.id.gv_allImageActivity)).getAdapter().getCount());
        // Five rows minus the two selected leaves 3.
        assertEquals(3, Media.count(Media.IMAGES));
    }

    /**
     * Builds the grid for folder P directly from a hand-made intent, without going through the
     * main screen.
     */
    static AllImageActivity open() {
        return Robolectric.buildActivity(AllImageActivity.class, new Intent().putExtra("bucketName", "P")).setup().get();
    }

    /**
     * The intent carries only a position and no folder; every test that calls this builds the grid
     * with open first.
     */
    static ImageViewActivity viewer(int position) {
        return Robolectric.buildActivity(ImageViewActivity.class, new Intent().putExtra("position", position)).setup().get();
    }

    /**
     * Reads the static list the grid holds, so it reflects whichever grid was built last in this
     * test.
     */
    static List<String> names() {
        List<String> names = new ArrayList<>();
        for (VideoDataModel image : AllImageActivity.allImageArrayList) {
            names.add(image.getVideoName());
        }
        return names;
    }

    static View ripple(View item) {
        return ((MaterialRippleLayout) item.findViewById(R.id.ripple)).getChildAt(0);
    }

    static void tapCell(AllImageActivity grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts visible children, so the index equals the adapter position only while
        // the grid is unscrolled.
        ripple(((GridView) grid.findViewById(R.id.gv_allImageActivity)).getChildAt(position)).performClick();
    }

    /**
     * Taps an icon of the viewer's page at position, then a button of the dialog it opens.
     */
    static void answer(ImageViewActivity viewer, int position, int iconId, int buttonId) {
        // Idles first so the pager has bound the page before its view holder is looked up;
        // findViewHolderForAdapterPosition returns null for an unbound page.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pager = viewer.findViewById(R.id.recyclerView_ImageViewActivity);
        pager.findViewHolderForAdapterPosition(position).itemView.findViewById(iconId).performClick();
        // The dialog the icon just opened is the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(buttonId).performClick();
        // Idles again so work posted by the button, such as list refreshes, has run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
