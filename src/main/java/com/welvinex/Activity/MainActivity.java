/*
 * Launcher screen: shows one row per MediaStore video bucket, built by Constant.getAlbums from the
 * video table, and an options menu that leads to the FAQ and to a list of every video.
 */
package com.welvinex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.welvinex.Adapter.DirectoryAdapter;
import com.welvinex.Constant.Constant;
import com.welvinex.R;

/**
 * The launcher: the device's video folders, with the image folders (LocalImageFragment) below.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = findViewById(R.id.rv_mainActivity_videoFolders);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The album list is read once here, ordered by each bucket's newest file; it is not
        // reloaded when the activity resumes.
        recyclerView.setAdapter(new DirectoryAdapter(this, Constant.getAlbums(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_faq) {
            startActivity(new Intent(this, FaqActivity.class));
        } else if (item.getItemId() == R.id.menu_video_list) {
            startActivity(new Intent(this, ListAutoActivity.class));
        }
        // Both items start another activity and still defer to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
