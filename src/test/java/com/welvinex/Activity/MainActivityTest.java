/*
 * Builds MainActivity over three videos in folders Camera and Downloads and two images in folders
 * P and Q. It checks the folder rows, their counts and the two menu items that start other
 * screens. The text helper, which the other screen tests also use, reads a TextView from the item
 * bound at an adapter position.
 */
package com.welvinex.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welvinex.Media;
import com.welvinex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MainActivity over videos in two folders and images in two folders.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsVideoAndImageFoldersAndOpensFaqAndVideoList() {
        Media.register();
        // Camera gets two videos, one with the highest dateTaken, 3; the test expects it at
        // position 0 with "2 Videos", and Downloads after it with "1 Videos".
        Media.add(Media.VIDEO, "Camera", "a.mp4", 3);
        Media.add(Media.VIDEO, "Camera", "b.mp4", 2);
        Media.add(Media.VIDEO, "Downloads", "c.mp4", 1);
        // p1's dateTaken, 2, is above q1's 1, and the test expects folder P at position 0, ahead
        // of Q.
        Media.add(Media.IMAGES, "P", "p1.png", 2);
        Media.add(Media.IMAGES, "Q", "q1.png", 1);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so that work posted while the folders load has run before any row is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView videoFolders = activity.findViewById(R.id.rv_mainActivity_videoFolders);
        assertEquals("Camera", text(videoFolders, 0, R.id.tv_directoryActivity_folderName));
        assertEquals("2 Videos", text(videoFolders, 0, R.id.tv_directoryActivity_totalVideo));
        assertEquals("Downloads", text(videoFolders, 1, R.id.tv_directoryActivity_folderName));
        assertEquals("1 Videos", text(videoFolders, 1, R.id.tv_directoryActivity_totalVideo));
        RecyclerView imageFolders = activity.findViewById(R.id.fragment_mainActivity_images);
        assertEquals(2, imageFolders.getAdapter().getItemCount());
        assertEquals("P", text(imageFolders, 0, R.id.tv_localImageAdapter_title));
        assertEquals("Q", text(imageFolders, 1, R.id.tv_localImageAdapter_title));

        shadowOf(activity).clickMenuItem(R.id.menu_faq);
        // Only the target class is compared, because the FAQ intent carries nothing else this test
        // checks.
        assertEquals(FaqActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_video_list);
        Intent videoList = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListAutoActivity.class.getName(), videoList.getComponent().getClassName());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not bound, so calling
     * this for an item that is not laid out throws NullPointerException.
     */
    static String text(RecyclerView recyclerView, int position, int id) {
        return ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
