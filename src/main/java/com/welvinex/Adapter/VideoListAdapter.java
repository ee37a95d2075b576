/*
 * Feeds a list view with one inline MxVideoPlayerWidget per video on the device. The constructor
 * reads every video bucket once through Constant.getMedia, newest first, and getView binds each
 * row's player to its video's path and name.
 */
package com.welvinex.Adapter;

import android.content.Context;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvinex.Constant.Constant;
import com.welvinex.Model.VideoDataModel;
import com.welvinex.XVideoPlayer.MxVideoPlayerWidget;

import java.util.ArrayList;

/**
 * One inline player per video on the device.
 */
public class VideoListAdapter extends BaseAdapter {

    Context context;
    ArrayList<VideoDataModel> allVideoArrayList;

    public VideoListAdapter(Context context) {
        this.context = context;
        // A null bucket name drops the bucket filter, so videos from all folders are included; the
        // list is not reloaded later.
        allVideoArrayList = Constant.getMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
    }

    @Override
    public int getCount() {
        return allVideoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return allVideoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Built in code with no attributes; rows handed back for reuse are always players,
            // since this is the only view type created.
            convertView = new MxVideoPlayerWidget(context, null);
        }
        VideoDataModel videoDataModel = allVideoArrayList.get(position);
        // A recycled row that played another video stops it here.
        ((MxVideoPlayerWidget) convertView).setUp(videoDataModel.getVideoUrl(), videoDataModel.getVideoName());
        return convertView;
    }
}
