/*
 * Lists one MediaStore video bucket and supports selecting several videos and deleting them. The
 * activity owns the list and the selection and hands both to AllVideoBaseAdapter.
 * selectMultipleItem toggles an entry, and the options menu shows Select or Delete depending on
 * isMultiSelect. Deletion is passed to the adapter's onConfirmDelete, one call per selected video.
 * Players are released when the activity pauses, and Back first closes a full-screen player.
 */
package com.welvinex.Activity;

import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.welvinex.Adapter.AllVideoBaseAdapter;
import com.welvinex.Constant.Constant;
import com.welvinex.Model.VideoDataModel;
import com.welvinex.R;
import com.welvinex.XVideoPlayer.MxVideoPlayer;

import java.util.ArrayList;

/**
 * The videos of the bucket named by the "bucketName" extra. "Select" starts multi-select, in which
 * a tap selects or unselects a video and "Delete" deletes the selected ones.
 */
public class AllVideoActivity extends AppCompatActivity {

    public boolean isMultiSelect = false;
    ArrayList<VideoDataModel> allVideoArrayList;
    /**
     * Contains items of allVideoArrayList itself, so contains and remove match by identity;
     * VideoDataModel does not override equals.
     */
    ArrayList<VideoDataModel> multipleVideoSelectArrayList = new ArrayList<>();
    AllVideoBaseAdapter allVideoBaseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video);
        String bucketName = getIntent().getStringExtra("bucketName");
        setTitle(bucketName);
        allVideoArrayList = Constant.getMedia(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucketName);
        allVideoBaseAdapter = new AllVideoBaseAdapter(this, allVideoArrayList, multipleVideoSelectArrayList);
        ListView listView = findViewById(R.id.lv_allVideoActivity);
        listView.setAdapter(allVideoBaseAdapter);
    }

    /**
     * Tapping the same position twice selects and then unselects it; the adapter is redrawn each
     * time to show the change.
     */
    public void selectMultipleItem(int position) {
        VideoDataModel videoDataModel = allVideoArrayList.get(position);
        if (multipleVideoSelectArrayList.contains(videoDataModel)) {
            multipleVideoSelectArrayList.remove(videoDataModel);
        } else {
            multipleVideoSelectArrayList.add(videoDataModel);
        }
        allVideoBaseAdapter.notifyDataSetChanged();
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
            for (VideoDataModel videoDataModel : multipleVideoSelectArrayList) {
                // The index is looked up at each call, so it reflects the list as it stands when
                // that video is handed over; it is -1 for a video no longer in the list.
                allVideoBaseAdapter.onConfirmDelete(videoDataModel.getVideoUrl(), videoDataModel.getVideoName(), videoDataModel.getVideoPic(), allVideoArrayList.indexOf(videoDataModel));
            }
            multipleVideoSelectArrayList.clear();
            isMultiSelect = false;
            allVideoBaseAdapter.notifyDataSetChanged();
        }
        // Makes the menu re-prepare so that Select and Delete swap along with isMultiSelect.
        invalidateOptionsMenu();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A full-screen player takes the first Back.
        if (MxVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees the shared player and closes a full-screen one, so no video keeps
        // playing once the activity leaves the foreground.
        MxVideoPlayer.releaseAllVideos();
    }
}
