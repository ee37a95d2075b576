package com.welvinex.Model;

import java.io.Serializable;

/**
 * One video or image file. viewType 1 is a file row in the adapters that mix in ad rows.
 */
public class VideoDataModel implements Serializable {

    String videoName;
    String videoUrl;
    String videoPic;
    int viewType;

    public VideoDataModel(String videoName, String videoUrl, String videoPic, int viewType) {
        this.videoName = videoName;
        this.videoUrl = videoUrl;
        this.videoPic = videoPic;
        this.viewType = viewType;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public int getViewType() {
        return viewType;
    }
}
