/*
 * Lists one MediaStore image bucket in a grid and lets the user select several images and delete
 * them. onCreate loads the bucket's files into the static list and builds the adapter over that
 * list and the selection list. selectMultipleItem toggles an item in the selection, and the
 * options menu shows Select or Delete according to isMultiSelect. Deleting removes each selected
 * file from MediaStore and from the shared list, then flags LocalImageFragment to reload its
 * folders.
 */
package com.welvinex.Activity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.welvinex.Adapter.AllImageBaseAdapter;
import com.welvinex.Constant.Constant;
import com.welvinex.Fragment.LocalImageFragment;
import com.welvinex.Model.VideoDataModel;
import com.welvinex.R;

import java.util.ArrayList;

/**
 * The images of the bucket named by the "bucketName" extra, in a grid. The list and the adapter
 * are static because ImageViewActivity pages through the same list and updates the grid.
 */
public class AllImageActivity extends AppCompatActivity {

    public static ArrayList<VideoDataModel> allImageArrayList;
    public static AllImageBaseAdapter allImageAdapter;
    /**
     * True from tapping Select until a delete finishes; it decides which menu item shows.
     */
    public boolean isMultiSelect = false;
    /**
     * Holds the same objects as allImageArrayList, so contains and remove match by identity;
     * VideoDataModel does not override equals.
     */
    ArrayList<VideoDataModel> multipleImageSelectArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_image);
        String bucketName = getIntent().getStringExtra("bucketName");
        setTitle(bucketName);
        allImageArrayList = Constant.getMedia(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketName);
        allImageAdapter = new AllImageBaseAdapter(this, allImageArrayList, multipleImageSelectArrayList);
        GridView gridView = findViewById(R.id.gv_allImageActivity);
        gridView.setAdapter(allImageAdapter);
    }

    /**
     * Takes a position in allImageArrayList; a second call for the same position unselects it, and
     * the grid is redrawn to show the change.
     */
    public void selectMultipleItem(int position) {
        VideoDataModel videoDataModel = allImageArrayList.get(position);
        if (multipleImageSelectArrayList.contains(videoDataModel)) {
            multipleImageSelectArrayList.remove(videoDataModel);
        } else {
            multipleImageSelectArrayList.add(videoDataModel);
        }
        allImageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_multi_select, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_select).setVisible(!isMultiSelect);
        menu.findItem(R.id.menu_delete).setVisible(isMultiSelect);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_select) {
            isMultiSelect = true;
        } else if (item.getItemId() == R.id.menu_delete) {
            Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            for (VideoDataModel videoDataModel : multipleImageSelectArrayList) {
                // The row id is looked up by file path, since getMedia stores the path as the
                // picture, and the delete needs a content Uri built from that id.
                Cursor cursor = getContentResolver().query(externalUri, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " = ?", new String[]{videoDataModel.getVideoPic()}, null);
                if (cursor.moveToFirst()) {
                    getContentResolver().delete(ContentUris.withAppendedId(externalUri, cursor.getLong(0)), null, null);
                    allImageArrayList.remove(videoDataModel);
                    // Makes LocalImageFragment re-read its folders on resume, since a bucket's
                    // count and cover may have changed.
                    LocalImageFragment.refresh = 1;
                }
                cursor.close();
            }
            multipleImageSelectArrayList.clear();
            isMultiSelect = false;
            allImageAdapter.notifyDataSetChanged();
        }
        // Re-runs onPrepareOptionsMenu so that Select and Delete swap along with isMultiSelect.
        invalidateOptionsMenu();
        return super.onOptionsItemSelected(item);
    }
}
