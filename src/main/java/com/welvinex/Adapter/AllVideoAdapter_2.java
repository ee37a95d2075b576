/*
 * Binds a list of videos into a RecyclerView and mixes banner ad rows in between the video rows.
 * getItemViewType marks the ad slots and getItemCount adds the ad rows to the list size.
 * onBindViewHolder maps each video position back to a list index before it fills the row. A tap
 * calls MxVideoPlayerWidget.startFullscreen with that index, and the options menu shares the file
 * or deletes it through MediaStore. The constructor stores the caller's lists by reference, so a
 * delete changes the caller's allVideoArrayList in place and then refreshes every row.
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
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.welvinex.Constant.Constant;
import com.welvinex.Model.VideoDataModel;
import com.welvinex.R;
import com.welvinex.UriCompat;
import com.welvinex.XVideoPlayer.MxVideoPlayerWidget;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter over allVideoArrayList that mixes video rows with banner ad rows. Ad rows are added to
 * the list size in getItemCount, and a video row's position less the ad rows above it is its list
 * index.
 */
public class AllVideoAdapter_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * multipleVideoSelectArrayList is only read here, through contains, so whether a row shows as
     * selected depends on VideoDataModel equality.
     */
    public ArrayList<VideoDataModel> allVideoArrayList, multipleVideoSelectArrayList;
    /**
     * These are the view type codes that getItemViewType returns and onCreateViewHolder matches;
     * for any other code onCreateViewHolder returns null.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int AD_TYPE = 2;

    public AllVideoAdapter_2(Context context, ArrayList<VideoDataModel> allVideoArrayList, ArrayList<VideoDataModel> multipleVideoSelectArrayList) {
        this.context = context;
        this.allVideoArrayList = allVideoArrayList;
        this.multipleVideoSelectArrayList = multipleVideoSelectArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_all_video_adapter, parent, false);
            return new ViewHolder(view);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adview, parent, false);
            return new AdViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            // The ad rows above this position are subtracted to index allVideoArrayList.
            final int index = position - (position + 2) / 6;
            // Example: position 10 gives 10 - 12 / 6 = 8, because the ads at 3 and 9 sit above it;
            // position 4 gives 4 - 6 / 6 = 3.
            final VideoDataModel videoDataModel = allVideoArrayList.get(index);
            viewHolder._tvName.setText(videoDataModel.getVideoName());

            // An entry with no URL gets a colour drawable and Glide is skipped. Otherwise Glide
            // loads the URL as a bitmap and shows colour drawables while it loads and if it fails.
            if (videoDataModel.getVideoUrl() == null) {
                viewHolder._ivVideoPic.setImageDrawable(Constant.getRandomDrawbleColor());
            } else {
                Glide.with(context).load(videoDataModel.getVideoUrl()).asBitmap().placeholder(Constant.getRandomDrawbleColor()).error(Constant.getRandomDrawbleColor()).into(viewHolder._ivVideoPic);
            }

            // Both branches set the tint and the background because holders are recycled; without
            // the else, a reused row would keep the selected look of an earlier entry.
            if (multipleVideoSelectArrayList.contains(allVideoArrayList.get(index))) {
                viewHolder._ivVideoPic.setColorFilter(ContextCompat.getColor(context, R.color.colorBlackTran));
                viewHolder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBlackTran));
            } else {
                viewHolder._ivVideoPic.clearColorFilter();
                viewHolder.linearLayout.setBackgroundColor(Color.WHITE);
            }

            // The listeners capture this bind's index and entry. After a delete,
            // notifyDataSetChanged rebinds the rows, so the captured indices match the shorter
            // list again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MxVideoPlayerWidget.startFullscreen(context, MxVideoPlayerWidget.class, videoDataModel.getVideoUrl(), index, allVideoArrayList, videoDataModel.getVideoName());
                }
            });

            viewHolder._ivOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(context, viewHolder._ivOptions);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.popup_menu_spam, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.menu_share) {

                                // The share path treats getVideoUrl as a file system path;
                                // UriCompat.fromFile builds the stream Uri from that file and is
                                // also given the intent.
                                File sharingFile = new File(videoDataModel.getVideoUrl());
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("video/mp4");
                                Uri videoURI = UriCompat.fromFile(context, sharingFile, share);
                                share.putExtra(Intent.EXTRA_STREAM, videoURI);
                                share.putExtra(Intent.EXTRA_TEXT, videoDataModel.getVideoName() + "\n");
                                context.startActivity(Intent.createChooser(share, "Share using"));

                            } else if (item.getItemId() == R.id.menu_delete) {

                                // The list index is passed, not the adapter position, because the
                                // adapter position would be off by the number of ad rows above
                                // this one.
                                onConfirmDelete(videoDataModel.getVideoUrl(), videoDataModel.getVideoName(), videoDataModel.getVideoPic(), index);
                            }

                            return false;
                        }
                    });

                    popup.show();
                }
            });

        } else if (holder instanceof AdViewHolder) {

            final AdViewHolder adViewHolder = (AdViewHolder) holder;

            // This runs on every bind of an ad row, including when a recycled ad holder is used
            // again.
            Constant.loadBannerAds(adViewHolder.mAdView);
            Constant.bannerAdsListener(context, adViewHolder.mAdView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Ad slot at positions 3, 9, 15, ...
        if (position > 0 && position % 6 == 3) {
            return AD_TYPE;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Example: 9 videos give 9 + 10 / 5 = 11 rows, with ads at 3 and 9; 3 videos give 3 + 4 / 5 =
     * 3 rows, so no ad follows the last video.
     */
    @Override
    public int getItemCount() {
        // One ad row after the first 3 videos and after every 5 videos from there.
        return allVideoArrayList.size() + (allVideoArrayList.size() + 1) / 5;
    }

    /**
     * Holds the views of one video row, found once when the holder is created so that binding only
     * sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View view;
        public TextView _tvName;
        public ImageView _ivVideoPic;
        public ImageView _ivOptions;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            _tvName = view.findViewById(R.id.tv_allVideoAdapter_name);
            _ivVideoPic = view.findViewById(R.id.iv_allVideoAdapter_videoPic);
            _ivOptions = view.findViewById(R.id.iv_homeAdapterItem_option);
            linearLayout = view.findViewById(R.id.ll_allVideoAdapter_changeColor);
        }
    }

    /**
     * Holds one banner row; the AdView is hidden as soon as the holder is built, before any ad is
     * loaded into it.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {

        View _view;
        public AdView mAdView;

        public AdViewHolder(View itemView) {
            super(itemView);
            mAdView = itemView.findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the MediaStore video row whose DATA column equals the file's absolute path and deletes
     * it by its _ID content Uri. If a row is found, it also removes the entry at position from
     * allVideoArrayList and refreshes all rows. If nothing matches, only a toast is shown.
     * position must be a list index, not an adapter position.
     */
    public void onConfirmDelete(String videoPath, final String name, String videoCover, int position) {

        File file = new File(videoPath);
        ContentResolver cr = context.getContentResolver();
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String[] selectionArgs = new String[]{file.getAbsolutePath()};
        @SuppressLint("Recycle") final Cursor c = cr.query(videoUri,
                new String[]{
                        MediaStore.Video.VideoColumns.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA}
                , MediaStore.Video.VideoColumns.DATA + " = ?", selectionArgs, "datetaken DESC"
        );
        try {
            if (c.moveToFirst()) {
                // Only the first matching row is used; if several rows share the path, the
                // datetaken DESC order decides which one that is.
                long id = c.getLong(c.getColumnIndexOrThrow(BaseColumns._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                cr.delete(deleteUri, null, null);
                Constant.toast(context, "Delete Video Successfully");
                // The entry leaves the list only after the delete call has returned without
                // throwing.
                allVideoArrayList.remove(position);
                notifyDataSetChanged();
            } else {
                Constant.toast(context, " Not Delete Video");
            }
        } finally {
            // Reached on both branches, and when the delete throws.
            c.close();
        }
    }
}
