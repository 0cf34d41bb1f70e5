/*
 * Wraps a VideoView that fills this frame and reports its player events to an optional
 * MediaListener. setVideoPath resets the started flag, sets the source and starts playback. start
 * reports onVideoStart for the first start after that and onVideoPlay for later ones, while pause
 * reports only when the video was actually playing. Preparation is reported as onVideoCached, and
 * the listener is read at each event, so it can be set before or after the path.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The video of a native ad, which the app adds to its own layout. It plays the ad's video and tells the
 * MediaListener of the video's events.
 */
public class NativeVideoView extends FrameLayout {
    private final VideoView videoView;
    private MediaListener mediaListener;
    /**
     * Stays false until start runs with a listener set; a start without a listener leaves it
     * false, so the next start that has a listener still reports onVideoStart.
     */
    private boolean started;

    public NativeVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mediaListener != null) {
                    mediaListener.onVideoCached();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaListener != null) {
                    // The error code comes from what, and the message is extra written as text.
                    mediaListener.onVideoError(new VivoAdError(what, String.valueOf(extra)));
                }
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                return true;
            }
        });
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    /** Sets the ad's video and starts it. */
    public void setVideoPath(String path) {
        // Reset before the new source is set, so the new video's first start counts as a start and
        // not a resume.
        started = false;
        videoView.setVideoPath(path);
        start();
    }

    public void start() {
        videoView.start();
        if (mediaListener != null) {
            if (!started) {
                started = true;
                mediaListener.onVideoStart();
            } else {
                mediaListener.onVideoPlay();
            }
        }
    }

    public void pause() {
        // A pause while not playing changes nothing and is not reported.
        if (videoView.isPlaying()) {
            videoView.pause();
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }

    public void release() {
        // Stops playback without telling the listener.
        videoView.stopPlayback();
    }
}
