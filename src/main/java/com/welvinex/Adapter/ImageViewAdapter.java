/*
 * Shows the images in allImageArrayList, each with a delete button and a share button that hand
 * the choice back to the hosting ImageViewActivity. The adapter does not delete or share anything
 * itself; it calls the activity's Alertdialog with a mode number, the path from getVideoPic and
 * the bound position. The context must be an ImageViewActivity, because the constructor casts it.
 */
package com.welvinex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.welvinex.Activity.ImageViewActivity;
import com.welvinex.Constant.Constant;
import com.welvinex.Model.VideoDataModel;
import com.welvinex.R;

import java.util.ArrayList;

public class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.ViewHolder> {

    /**
     * Typed as the activity so that the buttons can call its Alertdialog method.
     */
    public ImageViewActivity context;
    ArrayList<VideoDataModel> allImageArrayList;

    public ImageViewAdapter(Context context, ArrayList<VideoDataModel> allImageArrayList) {
        this.context = (ImageViewActivity) context;
        this.allImageArrayList = allImageArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_view_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final VideoDataModel videoDataModel = allImageArrayList.get(position);

        // The image is loaded from getVideoPic; a null value shows a colour drawable and skips
        // Glide.
        if (videoDataModel.getVideoPic() == null) {
            holder._ivPic.setImageDrawable(Constant.getRandomDrawbleColor());
        } else {
            Glide.with(context).load(videoDataModel.getVideoPic()).asBitmap().into(holder._ivPic);
        }

        holder._ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete passes mode 2 and share passes mode 1. position is captured at bind time,
                // so it stays current only until the list changes and the rows are rebound.
                context.Alertdialog(context, 2, videoDataModel.getVideoPic(), position);
            }
        });

        holder._ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.Alertdialog(context, 1, videoDataModel.getVideoPic(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allImageArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView _ivPic;
        MaterialRippleLayout _materialRippleLayout;
        ImageView _ivDelete, _ivShare;

        public ViewHolder(View itemView) {
            super(itemView);
            _ivPic = itemView.findViewById(R.id.iv_ImageViewAdapter_pic);
            _materialRippleLayout = itemView.findViewById(R.id.ripple);
            _ivDelete = itemView.findViewById(R.id.iv_ImageViewAdapter_delete);
            _ivShare = itemView.findViewById(R.id.iv_ImageViewAdapter_share);

        }
    }
}
