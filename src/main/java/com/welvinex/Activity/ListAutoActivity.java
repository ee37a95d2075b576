/*
 * Hosts a ListView of videos from VideoListAdapter and ties MxVideoPlayer's static controls to
 * this activity's lifecycle. Every scroll callback is passed to MxVideoPlayer.onScroll, back
 * presses go to the player first, and pausing releases all videos.
 */
package com.welvinex.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welvinex.Adapter.VideoListAdapter;
import com.welvinex.R;
import com.welvinex.XVideoPlayer.MxVideoPlayer;

public class ListAutoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ListView listView = findViewById(R.id.test_list_view);
        listView.setAdapter(new VideoListAdapter(this));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                MxVideoPlayer.onScroll();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the player reports that it handled the back press, the activity stays open.
        if (MxVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so playback does not continue once this screen leaves the
        // foreground.
        MxVideoPlayer.releaseAllVideos();
    }

}
