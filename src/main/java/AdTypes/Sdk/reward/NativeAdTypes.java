/*
 * Holds the data of one rendered native ad, plus the video state the renderer reads. AdHolder is
 * filled by setters from the ad's response and loads its icon asynchronously through the shared
 * ImageLoader. It joins its click listener to its video view whichever of the two arrives first.
 * Each holder owns one VideoListener, whose state field follows the video callbacks.
 */
package AdTypes.Sdk.reward;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.ArrayList;
import java.util.List;

import AdTypes.Sdk.internal.reward.NativeAdHelpers.ImageLoader;
import AdTypes.Sdk.reward.internal.NativeAdSlot;

/** The native-ad types the game renders. */
public class NativeAdTypes {

    /**
     * One native ad ready to render: its texts, pictures, optional video view and click handler,
     * plus the video events the game's renderer gets.
     */
    public static class AdHolder {
        public final Application application;
        public final NativeAdSlot slot;
        public NativeResponse response;
        public String title;
        public String desc;
        public String buttonText;
        public String label;
        /**
         * Starts as an empty list. setImages replaces the list itself, so passing null makes this
         * field null.
         */
        public List<String> images = new ArrayList<>();
        public Bitmap markImage;
        public Bitmap icon;
        public View.OnClickListener clickListener;
        public NativeVideoView videoView;
        /**
         * Created with the holder and never replaced; the native agent reads its state to decide
         * which videos to restart on resume.
         */
        private final VideoListener videoListener = new VideoListener();

        public AdHolder(Application application, NativeAdSlot slot) {
            this.application = application;
            this.slot = slot;
        }

        public void bindResponse(NativeResponse response) {
            this.response = response;
        }

        /** The ad-mark picture. */
        public void setImage(Bitmap bitmap) {
            this.markImage = bitmap;
        }

        public void loadIcon(String url) {
            // The load is asynchronous: icon stays null until it succeeds, and a failure sets it
            // back to null.
            ImageLoader.getInstance().loadImage(application, url, new ImageLoader.ImageCallback() {
                @Override
                public void onSuccess(String path, Bitmap bitmap) {
                    icon = bitmap;
                }

                @Override
                public void onFail(String url, String error) {
                    icon = null;
                }
            });
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            // The listener may arrive before or after the video view; both setters apply it, so
            // the order of the two calls does not matter.
            if (videoView != null) {
                videoView.setOnClickListener(clickListener);
            }
        }

        public void addVideoView(NativeVideoView videoView) {
            this.videoView = videoView;
            if (clickListener != null) {
                videoView.setOnClickListener(clickListener);
            }
        }

        public VideoListener getVideoListener() {
            return videoListener;
        }
    }

    /** The video's progress as the game's renderer reads it. */
    public static class VideoListener {
        public static final int IDLE = 0;
        public static final int LOADED = 1;
        public static final int PLAYING = 2;
        public static final int PAUSED = 3;
        public static final int COMPLETED = 4;
        public static final int ERROR = 5;

        /**
         * Only the latest event counts; for example, start, then pause, then continue leaves
         * PLAYING.
         */
        public int state = IDLE;
        public String error;

        public void onVideoLoad() {
            state = LOADED;
        }

        public void onVideoAdStartPlay() {
            state = PLAYING;
        }

        public void onVideoAdContinuePlay() {
            state = PLAYING;
        }

        public void onVideoAdPaused() {
            state = PAUSED;
        }

        public void onVideoAdComplete() {
            state = COMPLETED;
        }

        /**
         * Keeps the last error as "code:msg", so code 3 with message "timeout" gives "3:timeout".
         * The state stays ERROR until another video event arrives.
         */
        public void onError(int code, String msg) {
            state = ERROR;
            error = code + ":" + msg;
        }
    }
}
