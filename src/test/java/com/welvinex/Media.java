package com.welvinex;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Paths;

import stubs.MediaStoreProvider;

/**
 * Puts rows into the media store stand-in, as files on the device would.
 */
public class Media {

    public static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static void register() {
        // One storage path for every test, as on a device: FileProvider keeps the first it sees.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Adds a file of the folder bucket; a later dateTaken lists it first. Returns its path.
     */
    public static String add(Uri table, String bucket, String name, long dateTaken) {
        String path = new File(Environment.getExternalStorageDirectory(), bucket + "/" + name).getPath();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
        // A one-second video that the shadowed MediaPlayer prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return path;
    }

    /**
     * Deletes the row of path from the store, leaving the screens as they are.
     */
    public static void remove(Uri table, String path) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor cursor = resolver.query(table, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + " = ?", new String[]{path}, null);
        cursor.moveToFirst();
        resolver.delete(ContentUris.withAppendedId(table, cursor.getLong(0)), null, null);
        cursor.close();
    }

    public static int count(Uri table) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
