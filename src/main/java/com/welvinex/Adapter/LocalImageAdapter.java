/*
 * Shows one row per image album, with its name, its image count and a cover picture, and opens
 * AllImageActivity for the tapped album. The click passes both the bucket name and the album's
 * position in albumArrayList. Any change to the album list appears only after the adapter is
 * notified and the rows are rebound.
 */
package com.welvinex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.welvinex.Activity.AllImageActivity;
import com.welvinex.Constant.Constant;
import com.welvinex.Model.GalleryPhotoAlbum;
import com.welvinex.R;

import java.util.ArrayList;

public class LocalImageAdapter extends RecyclerView.Adapter<LocalImageAdapter.ViewHolder> {

    public Context context;
    ArrayList<GalleryPhotoAlbum> albumArrayList;

    public LocalImageAdapter(Context context, ArrayList<GalleryPhotoAlbum> albumArrayList) {
        this.context = context;
        this.albumArrayList = albumArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final GalleryPhotoAlbum galleryPhotoAlbum = albumArrayList.get(position);
        holder._tvFolderName.setText(galleryPhotoAlbum.getBucketName());
        // The count is joined with the word Images, so 7 shows as 7 Images.
        holder._tvTotalPic.setText(galleryPhotoAlbum.getTotalCount() + " Images");

        // The value from getCoverPath is what gets loaded as the cover. If it is null, a random
        // colour drawable is shown instead.
        if (galleryPhotoAlbum.getCoverPath() == null) {
            holder._ivFolderPic.setImageDrawable(Constant.getRandomDrawbleColor());
        } else {
            // Glide shows a colour drawable while the cover loads and also if loading fails.
            Glide.with(context).load(galleryPhotoAlbum.getCoverPath()).asBitmap().placeholder(Constant.getRandomDrawbleColor()).error(Constant.getRandomDrawbleColor()).into(holder._ivFolderPic);
        }

        holder.materialRippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, AllImageActivity.class);
                intent.putExtra("bucketName", galleryPhotoAlbum.getBucketName());
                // The extra named value carries the position captured when this row was bound,
                // next to the bucket name.
                intent.putExtra("value", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumArrayList.size();
    }

    /**
     * Holds the row's views, found once per holder so that rebinding only sets values and the
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView _tvFolderName;
        public TextView _tvTotalPic;
        ImageView _ivFolderPic;
        MaterialRippleLayout materialRippleLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            _tvFolderName = itemView.findViewById(R.id.tv_localImageAdapter_title);
            _tvTotalPic = itemView.findViewById(R.id.tv_localImageAdapter_totalPic);
            _ivFolderPic = itemView.findViewById(R.id.iv_localImageAdapter_pic);
            materialRippleLayout = itemView.findViewById(R.id.ripple);
        }
    }
}
