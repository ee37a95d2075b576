/*
 * The concrete player view: inflates its layout into itself, routes the play button to togglePlay,
 * and shows the title and a Play or Pause label whenever the base class reports a state change. It
 * also connects the shared MediaPlayer to its SurfaceView, whichever comes first, the surface or
 * the start of playback.
 */
package com.welvinex.XVideoPlayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvinex.R;

/**
 * The player's look: the video surface, the title and a play/pause control.
 */
public class MxVideoPlayerWidget extends MxVideoPlayer implements SurfaceHolder.Callback {

    TextView titleTextView;
    Button playButton;
    SurfaceHolder surfaceHolder;

    public MxVideoPlayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mx_video_player_widget, this);
        setBackgroundColor(Color.BLACK);
        titleTextView = findViewById(R.id.tv_mxVideoPlayer_title);
        playButton = findViewById(R.id.btn_mxVideoPlayer_play);
        SurfaceView surfaceView = findViewById(R.id.sv_mxVideoPlayer_surface);
        surfaceView.getHolder().addCallback(this);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlay();
            }
        });
    }

    @Override
    protected void onStateChanged() {
        titleTextView.setText(name);
        playButton.setText(isPlaying() ? "Pause" : "Play");
    }

    @Override
    public void startPlay() {
        super.startPlay();
        // The base startPlay leaves mediaPlayer null when the source cannot be set, and the
        // surface may not exist yet; in that case surfaceCreated attaches the display later.
        if (surfaceHolder != null && mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Only the playing widget owns the shared MediaPlayer; other rows just remember their
        // holder.
        if (playingPlayer == this) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (playingPlayer == this) {
            // Detaches the display so the player stops drawing to a surface that is being
            // destroyed.
            mediaPlayer.setDisplay(null);
        }
    }
}
