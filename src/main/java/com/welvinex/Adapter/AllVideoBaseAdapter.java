/*
 * Backs a list view with one row per video in allVideoArrayList and no extra rows, so a row
 * position is also the list index. getView reuses row views through a holder kept in the view's
 * tag, then binds the name, thumbnail and selection tint. A tap reads the activity's isMultiSelect
 * flag at that moment and either selects the row or opens the full-screen player. The options menu
 * shares the file or deletes it from MediaStore and from the list. The context must be an
 * AllVideoActivity, because the constructor casts it.
 */
package com.welvinex.Adapter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.welvinex.Activity.AllVideoActivity;
import com.welvinex.Constant.Constant;
import com.welvinex.Model.VideoDataModel;
import com.welvinex.R;
import com.welvinex.UriCompat;
import com.welvinex.XVideoPlayer.MxVideoPlayerWidget;

import java.io.File;
import java.util.ArrayList;

public class AllVideoBaseAdapter extends BaseAdapter {

    /**
     * Typed as the activity so that the click handler can read isMultiSelect and call
     * selectMultipleItem.
     */
    public AllVideoActivity context;
    public ArrayList<VideoDataModel> allVideoArrayList;
    public ArrayList<VideoDataModel> multipleVideoSelectArrayList;
    /**
     * Reassigned on every getView call before it is used, so it only refers to the holder of the
     * row being bound at that moment.
     */
    ViewHolder viewHolder;

    public AllVideoBaseAdapter(Context context, ArrayList<VideoDataModel> allVideoArrayList, ArrayList<VideoDataModel> multipleVideoSelectArrayList) {
        this.context = (AllVideoActivity) context;
        this.allVideoArrayList = allVideoArrayList;
        this.multipleVideoSelectArrayList = multipleVideoSelectArrayList;
    }

    @Override
    public int getCount() {
        return allVideoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever an entry above is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A null view means there is no row to recycle; the new holder is stored as the tag so
        // later calls can skip the findViewById lookups.
        if (view == null) {

            viewHolder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.layout_all_video_adapter, viewGroup, false);
            viewHolder.view = view;
            viewHolder._tvName = view.findViewById(R.id.tv_allVideoAdapter_name);
            viewHolder._ivVideoPic = view.findViewById(R.id.iv_allVideoAdapter_videoPic);
            viewHolder._ivOptions = view.findViewById(R.id.iv_homeAdapterItem_option);
            viewHolder.linearLayout = view.findViewById(R.id.ll_allVideoAdapter_changeColor);
            viewHolder.materialRippleLayout = view.findViewById(R.id.ripple);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // position indexes allVideoArrayList directly because this adapter inserts no extra rows.
        final VideoDataModel videoDataModel = allVideoArrayList.get(position);
        viewHolder._tvName.setText(videoDataModel.getVideoName());

        if (videoDataModel.getVideoUrl() == null) {
            viewHolder._ivVideoPic.setImageDrawable(Constant.getRandomDrawbleColor());
        } else {
            Glide.with(context).load(videoDataModel.getVideoUrl()).asBitmap().placeholder(Constant.getRandomDrawbleColor()).error(Constant.getRandomDrawbleColor()).into(viewHolder._ivVideoPic);
        }

        // The tint here is colorBlueTran; both branches are needed so that a recycled view drops
        // the tint of its earlier entry.
        if (multipleVideoSelectArrayList.contains(allVideoArrayList.get(position))) {
            viewHolder._ivVideoPic.setColorFilter(ContextCompat.getColor(context, R.color.colorBlueTran));
            viewHolder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBlueTran));
        } else {
            viewHolder._ivVideoPic.clearColorFilter();
            viewHolder.linearLayout.setBackgroundColor(Color.WHITE);
        }

        // The click is set on the ripple layout. isMultiSelect is checked when the tap happens, so
        // a mode change in the activity takes effect without rebinding.
        viewHolder.materialRippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context.isMultiSelect)
                    context.selectMultipleItem(position);
                else {
                    MxVideoPlayerWidget.startFullscreen(context, MxVideoPlayerWidget.class, videoDataModel.getVideoUrl(), position, allVideoArrayList, videoDataModel.getVideoName());
                }

            }
        });

        viewHolder._ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup is anchored to the clicked view, which is this row's options icon.
                PopupMenu popup = new PopupMenu(context, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu_spam, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.menu_share) {

                            // As in the player call, getVideoUrl is treated as a file path here.
                            File sharingFile = new File(videoDataModel.getVideoUrl());
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/mp4");
                            Uri videoURI = UriCompat.fromFile(context, sharingFile, share);
                            share.putExtra(Intent.EXTRA_STREAM, videoURI);
                            share.putExtra(Intent.EXTRA_TEXT, videoDataModel.getVideoName() + "\n");
                            context.startActivity(Intent.createChooser(share, "Share using"));


                        } else if (item.getItemId() == R.id.menu_delete) {

                            // position is already the list index that onConfirmDelete removes.
                            onConfirmDelete(videoDataModel.getVideoUrl(), videoDataModel.getVideoName(), videoDataModel.getVideoPic(), position);
                        }

                        return false;
                    }
                });

                popup.show();
            }
        });
        return view;
    }

    /**
     * Queries MediaStore for the video whose DATA equals the absolute path and deletes it by its
     * _ID Uri. It then removes position from allVideoArrayList and calls notifyDataSetChanged so
     * the list redraws. When nothing matches, only a toast is shown and the list is left as it is.
     */
    public void onConfirmDelete(String videoPath, final String name, String videoCover, int position) {

        File file = new File(videoPath);
        ContentResolver cr = context.getContentResolver();
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String selectionArgs[] = new String[]{file.getAbsolutePath()};
        @SuppressLint("Recycle") final Cursor c = cr.query(videoUri,
                new String[]{
                        MediaStore.Video.VideoColumns.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA}
                , MediaStore.Video.VideoColumns.DATA + " = ?", selectionArgs, "datetaken DESC"
        );
        try {
            if (c.moveToFirst()) {
                // Only the first row of the datetaken DESC result is deleted.
                long id = c.getLong(c.getColumnIndexOrThrow(BaseColumns._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                cr.delete(deleteUri, null, null);
                Constant.toast(context, "Delete Video Successfully");
                allVideoArrayList.remove(position);
                notifyDataSetChanged();
            } else {
                Constant.toast(context, " Not Delete Video");
            }
        } finally {
            // Closed on both branches, and when the delete throws.
            c.close();
        }
    }

    /**
     * A plain holder kept in each row view's tag, because BaseAdapter has no holder type of its
     * own.
     */
    public class ViewHolder {

        private View view;
        public TextView _tvName;
        public ImageView _ivVideoPic;
        public ImageView _ivOptions;
        LinearLayout linearLayout;
        MaterialRippleLayout materialRippleLayout;
    }
}
