/*
 * Static helpers shared by the screens: a toast, a random pastel background, banner ad loading,
 * and the two MediaStore queries the lists are built from. getAlbums groups a table's rows into
 * one GalleryPhotoAlbum per bucket, and getMedia returns a bucket's files as VideoDataModel items.
 * Both read a cursor sorted by date taken, newest first, and return an empty list when the query
 * yields no cursor.
 */
package com.welvinex.Constant;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welvinex.Model.GalleryPhotoAlbum;
import com.welvinex.Model.VideoDataModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class Constant {

    /**
     * ARGB colours with full alpha; getRandomDrawbleColor picks one at random on each call.
     */
    private static final int[] COLORS = {0xFFEF9A9A, 0xFF90CAF9, 0xFFA5D6A7, 0xFFFFE082, 0xFFCE93D8};
    private static final Random random = new Random();

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Drawable getRandomDrawbleColor() {
        return new ColorDrawable(COLORS[random.nextInt(COLORS.length)]);
    }

    public static void loadBannerAds(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The banner stays hidden until an ad loads.
     */
    public static void bannerAdsListener(Context context, final AdView adView) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Groups a MediaStore table (images or video) into one album per bucket, newest file first,
     * so each album's cover is its newest file.
     */
    public static ArrayList<GalleryPhotoAlbum> getAlbums(Context context, Uri table) {
        // LinkedHashMap keeps buckets in the order they are first met, and rows arrive newest
        // first, so the albums come out ordered by their newest file.
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> covers = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(table,
                new String[]{MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketName = cursor.getString(0);
                // The first row seen for a bucket is its newest, so its path becomes the cover.
                // Example: rows A1, B1, A2 give A with count 2 and cover A1, then B with count 1.
                if (!counts.containsKey(bucketName)) {
                    // Starts at 0 because the line below counts this same row.
                    counts.put(bucketName, 0);
                    covers.put(bucketName, cursor.getString(1));
                }
                counts.put(bucketName, counts.get(bucketName) + 1);
            }
            cursor.close();
        }
        ArrayList<GalleryPhotoAlbum> albums = new ArrayList<>();
        for (String bucketName : counts.keySet()) {
            albums.add(new GalleryPhotoAlbum(bucketName, counts.get(bucketName), covers.get(bucketName)));
        }
        return albums;
    }

    /**
     * The files of one bucket of a MediaStore table, or of every bucket when bucketName is null,
     * newest first. A file's path is both its url and its picture.
     */
    public static ArrayList<VideoDataModel> getMedia(Context context, Uri table, String bucketName) {
        ArrayList<VideoDataModel> files = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(table,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA},
                bucketName == null ? null : MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + " = ?",
                bucketName == null ? null : new String[]{bucketName},
                MediaStore.MediaColumns.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is the display name and column 1 the path, in the order of the
                // projection.
                files.add(new VideoDataModel(cursor.getString(0), cursor.getString(1), cursor.getString(1), 1));
            }
            cursor.close();
        }
        return files;
    }
}
