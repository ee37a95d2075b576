/*
 * Feeds an AdapterView from a caller-owned list of VideoDataModel entries, one cell per entry.
 * Cells are reused through convertView, with the holder stored as the view's tag. Each cell shows
 * the picture from getVideoPic with both text labels hidden, and is tinted blue when the entry is
 * in the selection list. A tap either toggles selection through the hosting AllImageActivity when
 * its isMultiSelect flag is set, or opens ImageViewActivity with the whole list and the tapped
 * position.
 */
package com.welvinex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.welvinex.Activity.AllImageActivity;
import com.welvinex.Activity.ImageViewActivity;
import com.welvinex.Constant.Constant;
import com.welvinex.Model.VideoDataModel;
import com.welvinex.R;

import java.util.ArrayList;

public class AllImageBaseAdapter extends BaseAdapter {

    public ArrayList<VideoDataModel> allImageArrayList;
    public ArrayList<VideoDataModel> multipleImageSelectArrayList;
    public AllImageActivity context;
    /**
     * This field is shared across getView calls and reassigned at the start of each one, so it
     * only refers to the current cell's holder during that call.
     */
    ViewHolder viewHolder;

    /**
     * The context is cast to AllImageActivity, so any other Context throws ClassCastException
     * here. The click handler needs that activity's isMultiSelect and selectMultipleItem.
     */
    public AllImageBaseAdapter(Context context, ArrayList<VideoDataModel> allImageArrayList, ArrayList<VideoDataModel> multipleImageSelectArrayList) {
        this.context = (AllImageActivity) context;
        this.allImageArrayList = allImageArrayList;
        this.multipleImageSelectArrayList = multipleImageSelectArrayList;
    }

    @Override
    public int getCount() {
        return allImageArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read allImageArrayList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell inflates layout_image_adapter_ and stores its holder as the tag. A recycled
        // convertView reads the tag back instead of looking up its views again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_image_adapter_, parent, false);
            viewHolder.view = convertView;
            viewHolder.relativeLayout = convertView.findViewById(R.id.rl_localImageAdapter_changeColor);
            viewHolder._tvFolderName = convertView.findViewById(R.id.tv_localImageAdapter_title);
            viewHolder._tvTotalPic = convertView.findViewById(R.id.tv_localImageAdapter_totalPic);
            viewHolder._ivFolderPic = convertView.findViewById(R.id.iv_localImageAdapter_pic);
            viewHolder.materialRippleLayout = convertView.findViewById(R.id.ripple);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final VideoDataModel videoDataModel = allImageArrayList.get(position);

        viewHolder._tvFolderName.setText(videoDataModel.getVideoName());
        // Both text views are hidden on every bind, so the cell shows only the picture.
        viewHolder._tvTotalPic.setVisibility(View.GONE);
        viewHolder._tvFolderName.setVisibility(View.GONE);


        // Unlike the RecyclerView adapters, this picture comes from getVideoPic. A null value
        // shows a random color drawable and starts no Glide load.
        if (videoDataModel.getVideoPic() == null)
            viewHolder._ivFolderPic.setImageDrawable(Constant.getRandomDrawbleColor());
        else
            Glide.with(context).load(videoDataModel.getVideoPic()).asBitmap().placeholder(Constant.getRandomDrawbleColor()).error(Constant.getRandomDrawbleColor()).into(viewHolder._ivFolderPic);

        // Both branches reset the tint and the background, so a reused convertView does not carry
        // the blue highlight of the entry it showed before.
        if (multipleImageSelectArrayList.contains(allImageArrayList.get(position))) {
            viewHolder._ivFolderPic.setColorFilter(ContextCompat.getColor(context, R.color.colorBlueTran));
            viewHolder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBlueTran));
        } else {
            viewHolder._ivFolderPic.clearColorFilter();
            viewHolder.relativeLayout.setBackgroundColor(Color.WHITE);
        }


        // Each bind sets a new listener that captures this call's position, replacing the one from
        // the cell's earlier use.
        viewHolder.materialRippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context.isMultiSelect) {
                    context.selectMultipleItem(position);
                } else {
                    Intent intent = new Intent(context, ImageViewActivity.class);
                    // For example, tapping the third cell sends the full list and position 2, so
                    // ImageViewActivity receives both the list and the index of the tapped entry.
                    intent.putExtra("allVideoArrayList", allImageArrayList);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public TextView _tvFolderName, _tvTotalPic;
        ImageView _ivFolderPic;
        RelativeLayout relativeLayout;
        MaterialRippleLayout materialRippleLayout;
        private View view;
    }

}
