/*
 * Binds a RecyclerView grid from a caller-owned list of VideoDataModel entries. Each entry's view
 * type decides whether onCreateViewHolder inflates an image cell or an ad cell. onBindViewHolder
 * fills image cells only: it sets the name, loads getVideoUrl with Glide, and tints the cell when
 * the entry is also in the selection list. A tap opens ImageViewActivity with that single path.
 * Both lists are stored by reference, so the caller must follow any change to them with a notify
 * call on this adapter before the screen shows it.
 */
package com.welvinex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welvinex.Activity.ImageViewActivity;
import com.welvinex.Constant.Constant;
import com.welvinex.Model.VideoDataModel;
import com.welvinex.R;

import java.util.ArrayList;

/**
 * Image grid adapter over allImageArrayList. Each entry's getViewType picks either an image cell
 * or an ad cell. multipleImageSelectArrayList is only read here, to decide which cells are
 * highlighted.
 */
public class AllImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<VideoDataModel> allImageArrayList;
    public ArrayList<VideoDataModel> multipleImageSelectArrayList;
    public Context context;
    /**
     * These values must match what entries return from getViewType, because getItemViewType passes
     * that value straight to onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int AD_TYPE = 2;


    public AllImageAdapter(Context context, ArrayList<VideoDataModel> allImageArrayList, ArrayList<VideoDataModel> multipleImageSelectArrayList) {
        this.context = context;
        this.allImageArrayList = allImageArrayList;
        this.multipleImageSelectArrayList = multipleImageSelectArrayList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView _tvFolderName, _tvTotalPic;
        ImageView _ivFolderPic;
        RelativeLayout relativeLayout;
        MaterialRippleLayout materialRippleLayout;
        private View view;

        /**
         * Looks up the cell's views once per inflated cell, so each bind reuses them instead of
         * searching the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            relativeLayout = view.findViewById(R.id.rl_localImageAdapter_changeColor);
            _tvFolderName = view.findViewById(R.id.tv_localImageAdapter_title);
            _tvTotalPic = view.findViewById(R.id.tv_localImageAdapter_totalPic);
            _ivFolderPic = view.findViewById(R.id.iv_localImageAdapter_pic);
            materialRippleLayout = view.findViewById(R.id.ripple);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 and 2 produce a holder, and any other type reaches the return as null, so
        // every entry's getViewType must be one of these two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View v1 = inflater.inflate(R.layout.layout_image_adapter, parent, false);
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Ad cells need no binding here, because AdViewHolder loads its ad when it is constructed.
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final VideoDataModel videoDataModel = allImageArrayList.get(holder.getAdapterPosition());

            viewHolder._tvFolderName.setText(videoDataModel.getVideoName());

            // A null URL shows a random color drawable and starts no Glide load. Otherwise random
            // color drawables also serve as the placeholder and the error image.
            if (videoDataModel.getVideoUrl() == null)
                viewHolder._ivFolderPic.setImageDrawable(Constant.getRandomDrawbleColor());
            else
                Glide.with(context).load(videoDataModel.getVideoUrl()).asBitmap().placeholder(Constant.getRandomDrawbleColor()).error(Constant.getRandomDrawbleColor()).into(viewHolder._ivFolderPic);


            // ArrayList.contains compares with VideoDataModel.equals, so selection matches by
            // whatever equality that class defines. Both branches set the tint and the background,
            // so a recycled holder never keeps the previous entry's highlight.
            if (multipleImageSelectArrayList.contains(allImageArrayList.get(position))) {
                viewHolder._ivFolderPic.setColorFilter(ContextCompat.getColor(context, R.color.colorBlackTran));
                viewHolder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBlackTran));
            } else {
                viewHolder._ivFolderPic.clearColorFilter();
                viewHolder.relativeLayout.setBackgroundColor(Color.WHITE);
            }


            // The listener captures videoDataModel from this bind, and each bind replaces the
            // listener, so a recycled cell opens the entry it currently shows.
            viewHolder.materialRippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ImageViewActivity.class);
                    intent.putExtra("imagepath", videoDataModel.getVideoUrl());
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        return allImageArrayList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return allImageArrayList.size();
    }

    /**
     * The ad request is built and loaded in the constructor, so an ad is requested once per
     * created holder. A recycled ad holder gets no new request, since binding skips ad cells.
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
