/*
 * Shows one row per video album, with its bucket name and video count, and opens AllVideoActivity
 * for the tapped album. The album list is kept by reference and read on each bind, so any change
 * to it only appears after the adapter is notified.
 */
package com.welvinex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.welvinex.Activity.AllVideoActivity;
import com.welvinex.Model.GalleryPhotoAlbum;
import com.welvinex.R;

import java.util.ArrayList;

public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.ViewHolder> {

    public Context context;
    ArrayList<GalleryPhotoAlbum> albumArrayList;

    public DirectoryAdapter(Context context, ArrayList<GalleryPhotoAlbum> albumArrayList) {
        this.context = context;
        this.albumArrayList = albumArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_directory_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final GalleryPhotoAlbum galleryPhotoAlbum = albumArrayList.get(position);
        holder._tvFolderName.setText(galleryPhotoAlbum.getBucketName());
        // The count is turned into text with the word Videos after it, so a count of 12 shows as
        // 12 Videos.
        holder._tvTotalVideo.setText(String.valueOf(galleryPhotoAlbum.getTotalCount()) + " Videos");

        holder.materialRippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the bucket name is passed, under the key bucketName; the activity gets no
                // other data about the album from here.
                Intent intent = new Intent(context, AllVideoActivity.class);
                intent.putExtra("bucketName", galleryPhotoAlbum.getBucketName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumArrayList.size();
    }

    /**
     * Holds the row's views, found once per holder so that rebinding only sets text and the click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView _tvFolderName;
        public TextView _tvTotalVideo;
        MaterialRippleLayout materialRippleLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            _tvFolderName = itemView.findViewById(R.id.tv_directoryActivity_folderName);
            _tvTotalVideo = itemView.findViewById(R.id.tv_directoryActivity_totalVideo);
            materialRippleLayout = itemView.findViewById(R.id.ripple);
        }
    }
}
