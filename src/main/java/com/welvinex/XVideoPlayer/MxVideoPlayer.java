package com.welvinex.XVideoPlayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvinex.Model.VideoDataModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A view that plays one video. The playback state is held statically, so one player plays at a
 * time: starting another stops the first.
 */
public abstract class MxVideoPlayer extends FrameLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    static MediaPlayer mediaPlayer;
    static MxVideoPlayer playingPlayer;
    static MxVideoPlayer fullscreenPlayer;
    static boolean prepared;

    public String url;
    public String name;
    ArrayList<VideoDataModel> list;
    int position;

    public MxVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the title and whether this player is playing.
     */
    protected abstract void onStateChanged();

    /**
     * Sets the video; a player that was playing another one stops.
     */
    public void setUp(String url, String name) {
        if (playingPlayer == this && !url.equals(this.url)) {
            stopPlayback();
        }
        this.url = url;
        this.name = name;
        onStateChanged();
    }

    public boolean isPlaying() {
        return playingPlayer == this && mediaPlayer.isPlaying();
    }

    public void startPlay() {
        stopPlayback();
        playingPlayer = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            stopPlayback();
        }
        onStateChanged();
    }

    /**
     * The play/pause control: starts this player, or pauses or resumes it.
     */
    public void togglePlay() {
        if (playingPlayer != this) {
            startPlay();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else if (prepared) {
            mediaPlayer.start();
        }
        onStateChanged();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        onStateChanged();
    }

    /**
     * A full-screen player goes on to the next video of its list, until the list ends.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (list != null && position + 1 < list.size()) {
            position++;
            VideoDataModel next = list.get(position);
            setUp(next.getVideoUrl(), next.getVideoName());
            startPlay();
        } else {
            onStateChanged();
        }
    }

    private static void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
            MxVideoPlayer stopped = playingPlayer;
            playingPlayer = null;
            stopped.onStateChanged();
        }
    }

    /**
     * Creates playerClass over the whole window of context (an activity), titled name, and plays
     * url; list and position tell it which videos follow.
     */
    public static void startFullscreen(Context context, Class<? extends MxVideoPlayer> playerClass, String url, int position, ArrayList<VideoDataModel> list, String name) {
        releaseAllVideos();
        MxVideoPlayer player;
        try {
            player = playerClass.getConstructor(Context.class, AttributeSet.class).newInstance(context, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        ViewGroup window = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        window.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenPlayer = player;
        player.list = list;
        player.position = position;
        player.setUp(url, name);
        player.startPlay();
    }

    /**
     * Stops and releases the playing video and closes a full-screen player.
     */
    public static void releaseAllVideos() {
        stopPlayback();
        if (fullscreenPlayer != null) {
            ((ViewGroup) fullscreenPlayer.getParent()).removeView(fullscreenPlayer);
            fullscreenPlayer = null;
        }
    }

    /**
     * Closes a full-screen player if one shows.
     *
     * @return true when Back was taken by the player
     */
    public static boolean backPress() {
        if (fullscreenPlayer == null) {
            return false;
        }
        releaseAllVideos();
        return true;
    }

    /**
     * Stops an inline player that its list has scrolled out of sight.
     */
    public static void onScroll() {
        if (playingPlayer != null && playingPlayer != fullscreenPlayer
                && (!playingPlayer.isShown() || !playingPlayer.getGlobalVisibleRect(new Rect()))) {
            stopPlayback();
        }
    }
}
