/*
 * Shows a RecyclerView list of videos from a caller-owned list of VideoDataModel entries, mixing
 * video rows and ad rows by each entry's view type. A video row shows the name and a Glide image
 * loaded from getVideoUrl, and is tinted when the entry is in the selection list. Tapping the row
 * plays it full screen through MxVideoPlayerWidget, and the options popup offers share and delete.
 * Deleting looks the file up in MediaStore by path, deletes that row, then removes the entry from
 * the list and refreshes the whole adapter.
 */
package com.welvinex.Adapter;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welvinex.Constant.Constant;
import com.welvinex.Model.VideoDataModel;
import com.welvinex.R;
import com.welvinex.UriCompat;
import com.welvinex.XVideoPlayer.MxVideoPlayerWidget;

import java.io.File;
import java.util.ArrayList;

public class AllVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<VideoDataModel> allVideoArrayList;
    public Context context;
    public ArrayList<VideoDataModel> multipleVideoSelectArrayList;
    /**
     * These values must match what VideoDataModel.getViewType returns, because getItemViewType
     * forwards that value to onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int AD_TYPE = 2;


    public AllVideoAdapter(Context context, ArrayList<VideoDataModel> allVideoArrayList, ArrayList<VideoDataModel> multipleVideoSelectArrayList) {
        this.context = context;
        this.allVideoArrayList = allVideoArrayList;
        this.multipleVideoSelectArrayList = multipleVideoSelectArrayList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView _tvName;
        public ImageView _ivVideoPic;
        public ImageView _ivOptions;
        LinearLayout linearLayout;
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            _tvName = view.findViewById(R.id.tv_allVideoAdapter_name);
            _ivVideoPic = view.findViewById(R.id.iv_allVideoAdapter_videoPic);
            _ivOptions = view.findViewById(R.id.iv_homeAdapterItem_option);
            linearLayout = view.findViewById(R.id.ll_allVideoAdapter_changeColor);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 and 2 produce a holder, and any other type reaches the return as null, so
        // each entry's getViewType must be one of these.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View v1 = inflater.inflate(R.layout.layout_all_video_adapter, parent, false);
                viewHolder = new ViewHolder(v1);

                break;
            case AD_TYPE:
                View v2 = inflater.inflate(R.layout.item_adview, parent, false);
                viewHolder = new AdViewHolder(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Ad rows are not bound here, because their AdViewHolder loads its ad in the constructor.
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final VideoDataModel videoDataModel = allVideoArrayList.get(holder.getAdapterPosition());

            viewHolder._tvName.setText(videoDataModel.getVideoName());

            // A null URL shows a random color drawable and starts no Glide load. Otherwise Glide
            // loads the URL as a bitmap, with random color drawables as the placeholder and the
            // error image.
            if (videoDataModel.getVideoUrl() == null)
                viewHolder._ivVideoPic.setImageDrawable(Constant.getRandomDrawbleColor());
            else
                Glide.with(context).load(videoDataModel.getVideoUrl()).asBitmap().placeholder(Constant.getRandomDrawbleColor()).error(Constant.getRandomDrawbleColor()).into(viewHolder._ivVideoPic);


            // contains relies on VideoDataModel.equals. Both branches set the tint and the
            // background, so a recycled row drops the previous entry's highlight.
            if (multipleVideoSelectArrayList.contains(allVideoArrayList.get(position))) {
                viewHolder._ivVideoPic.setColorFilter(ContextCompat.getColor(context, R.color.colorBlackTran));
                viewHolder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBlackTran));
            } else {
                viewHolder._ivVideoPic.clearColorFilter();
                viewHolder.linearLayout.setBackgroundColor(Color.WHITE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The player gets the tapped video's URL and name together with the bound
                    // position and the whole list.
                    MxVideoPlayerWidget.startFullscreen(context, MxVideoPlayerWidget.class, videoDataModel.getVideoUrl(), position, allVideoArrayList, videoDataModel.getVideoName());
                }
            });

            viewHolder._ivOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is built anew on every tap and anchored to the options icon.
                    PopupMenu popupMenu = new PopupMenu(context, viewHolder._ivOptions);
                    //Inflating the Popup using xml file
                    popupMenu.getMenuInflater().inflate(R.menu.popup_menu_spam, popupMenu.getMenu());
                    //registering popup with OnMenuItemClickListener
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {

                            if (item.getItemId() == R.id.menu_share) {
                                // Sharing builds a File from getVideoUrl, so that value has to be
                                // a file system path. UriCompat.fromFile receives the share intent
                                // along with the file.
                                File sharingFile = new File(videoDataModel.getVideoUrl());
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("video/mp4");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, UriCompat.fromFile(context, sharingFile, shareIntent));
                                shareIntent.putExtra(Intent.EXTRA_TEXT, videoDataModel.getVideoName() + "\n");
                                context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                            } else if (item.getItemId() == R.id.menu_delete) {
                                // The delete item calls onConfirmDelete at once, with no
                                // confirmation step, passing the position captured at bind time.
                                onConfirmDelete(videoDataModel.getVideoUrl(), videoDataModel.getVideoName(), videoDataModel.getVideoPic(), position);
                            }
                            // Returning false reports the menu click as not consumed by this
                            // listener.
                            return false;
                        }
                    });
                    //showing popup menu
                    popupMenu.show();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return allVideoArrayList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return allVideoArrayList.size();
    }

    /**
     * Resolves a file path to a MediaStore video id and deletes through the content URI built from
     * that id. For example, a row whose DATA equals the absolute path and whose _ID is 42 yields
     * EXTERNAL_CONTENT_URI with 42 appended. contentResolver.delete removes that row, and then the
     * list entry at _position is removed and every row rebinds.
     */
    public void onConfirmDelete(String uri, String name, String picture, final int _position) {
        {
            ContentResolver contentResolver = context.getContentResolver();
            // The path is turned into absolute form because the query compares DATA exactly with
            // "= ?", so a differently written path would find no row.
            String selectionArgs[] = new String[]{
                    new File(uri).getAbsolutePath()
            };
            String[] projection = {MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME, BaseColumns._ID, MediaStore.Audio.Media.DATA};
            Cursor mImageCursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Video.Media.DATA + " = ?",
                    selectionArgs,
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");
            try {
                // An empty result takes the else branch and leaves both MediaStore and the list
                // unchanged.
                if (mImageCursor.moveToFirst()) {
                    long id = mImageCursor.getLong(mImageCursor.getColumnIndexOrThrow(BaseColumns._ID));
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    contentResolver.delete(deleteUri, null, null);
                    Constant.toast(context, "Delete Video Successfully");
                    // The entry is removed by index rather than by object, so _position must still
                    // point at this video when the menu is used.
                    allVideoArrayList.remove(_position);
                    // notifyDataSetChanged rebinds every row, which also renews the positions
                    // captured by each row's listeners.
                    notifyDataSetChanged();

                } else {
                    Constant.toast(context, " Not Delete Video");
                }
            } finally {
                // The cursor is closed on the found and not-found paths, and when the delete throws.
                mImageCursor.close();
            }

        }
    }


    /**
     * Each holder builds and loads its own AdRequest when constructed, so ads are requested per
     * created holder rather than per bind.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        public AdView mAdView;
        View _view;

        public AdViewHolder(View view) {
            super(view);
            _view = view.findViewById(R.id.rl_adView);
            mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            mAdView.loadAd(adRequest);
        }
    }

}
