/*
 * Shows the device's image buckets as a list built in code, one row per bucket from
 * Constant.getAlbums. Other screens ask for a reload through the static refresh flag;
 * AllImageActivity's delete sets it too. onResume reloads once and then clears it.
 */
package com.welvinex.Fragment;

import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvinex.Adapter.LocalImageAdapter;
import com.welvinex.Constant.Constant;

/**
 * The device's image folders. ImageViewActivity sets refresh to 1 after a delete, and the
 * folders are read again when this fragment resumes.
 */
public class LocalImageFragment extends Fragment {

    public static int refresh = 0;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created here rather than inflated, and it must exist before loadFolders sets its
        // adapter.
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadFolders();
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refresh == 1) {
            loadFolders();
            // Cleared after the reload so later resumes skip the query until another delete sets
            // it again.
            refresh = 0;
        }
    }

    private void loadFolders() {
        recyclerView.setAdapter(new LocalImageAdapter(getActivity(), Constant.getAlbums(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
    }
}
