/*
 * A FrameLayout stacking a horizontal LinearLayout of equal-width frame thumbnails under a
 * VideoSliceSeekBarH that fills the same area. The setters only store values; show reads the
 * duration, hands it to the seek bar with the min and max limits, builds frameCountInWindow image
 * views, and starts a thread that extracts and scales frames and posts each one to its view. The
 * start and end of a drag are taken from dispatchTouchEvent for the whole view, and the changes in
 * between come from the seek bar's callback. getTrimmerDraft reads the thumbs at any time.
 */
package net.garvedex.videcrop.trimmer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.garvedex.videcrop.trimmer.data.TrimmerDraft;
import net.garvedex.videcrop.view.VideoSliceSeekBarH;

import java.io.File;

/**
 * A strip of frames of the video under a VideoSliceSeekBarH. The user picks a range between the
 * min and max duration; the listener hears when a drag starts, every change, and when it ends.
 * Set it up with the setters, then call show.
 */
public class VideoTrimmerView extends FrameLayout implements VideoSliceSeekBarH.SeekBarChangeListener {
    private final LinearLayout framesLayout;
    private final VideoSliceSeekBarH seekBar;

    private File video;
    /**
     * In milliseconds, like the metadata duration. setValues caps it at the video length, so by
     * default the whole video is selected.
     */
    private long maxDuration = Long.MAX_VALUE;
    private long minDuration = 0;
    private int frameCountInWindow = 1;
    private OnSelectedRangeChangedListener onSelectedRangeChangedListener;

    public interface OnSelectedRangeChangedListener {
        void onSelectRangeStart();

        void onSelectRange(long start, long end);

        void onSelectRangeEnd(long start, long end);
    }

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framesLayout = new LinearLayout(context);
        framesLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(framesLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        seekBar = new VideoSliceSeekBarH(context);
        seekBar.setSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VideoTrimmerView setVideo(File video) {
        this.video = video;
        return this;
    }

    public VideoTrimmerView setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
        return this;
    }

    public VideoTrimmerView setMinDuration(long minDuration) {
        this.minDuration = minDuration;
        return this;
    }

    public VideoTrimmerView setFrameCountInWindow(int frameCountInWindow) {
        this.frameCountInWindow = frameCountInWindow;
        return this;
    }

    public VideoTrimmerView setOnSelectedRangeChangedListener(OnSelectedRangeChangedListener listener) {
        this.onSelectedRangeChangedListener = listener;
        return this;
    }

    /**
     * The range picked now; 0 to 0 until show has run.
     */
    public TrimmerDraft getTrimmerDraft() {
        // Both values are in milliseconds, because the seek bar's range is the metadata duration.
        return new TrimmerDraft(seekBar.getLeftThumbValue(), seekBar.getRightThumbValue());
    }

    /**
     * Reads the video's duration, selects the range from 0 that maxDuration allows, and fills the
     * strip with frames taken at even steps, off the main thread.
     */
    public void show() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(video.getAbsolutePath());
        String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Missing duration metadata gives 0; setValues then caps both limits at 0, so the slice is
        // empty at 0.
        long duration = durationText == null ? 0 : Long.parseLong(durationText);
        // For example, duration 30000, minDuration 3000 and maxDuration 15000 select 0 to 15000.
        seekBar.setValues(duration, minDuration, maxDuration);

        framesLayout.removeAllViews();
        // All views are created here on the main thread, so the worker thread only has to set
        // bitmaps on them.
        ImageView[] frames = new ImageView[frameCountInWindow];
        for (int i = 0; i < frameCountInWindow; i++) {
            frames[i] = new ImageView(getContext());
            frames[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            framesLayout.addView(frames[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The height is read now, on the main thread. Before layout it is 0, and 1 is used so that
        // createScaledBitmap never gets a zero height, which it rejects.
        int frameHeight = Math.max(getHeight(), 1);
        new Thread(() -> {
            try {
                for (int i = 0; i < frames.length; i++) {
                    // The middle of each of the equal parts, in microseconds.
                    long timeUs = duration * 1000 * (2L * i + 1) / (2L * frames.length);
                    // The sync frame closest to the time is taken, not the exact frame at that
                    // time.
                    Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // A frame that cannot be read leaves its view empty, and the loop goes on to
                    // the next.
                    if (frame == null) continue;
                    // The width keeps the frame's aspect: a 1920x1080 frame at height 120 becomes
                    // 1920 * 120 / 1080 = 213 wide.
                    int frameWidth = Math.max(1, frame.getWidth() * frameHeight / Math.max(frame.getHeight(), 1));
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, frameWidth, frameHeight, true);
                    ImageView view = frames[i];
                    // Each bitmap is set on the main thread through the view's queue; view is
                    // captured per pass, so each bitmap goes to its own slot.
                    post(() -> view.setImageBitmap(scaled));
                }
            } finally {
                try {
                    // Released in finally, so the retriever is freed even when extraction throws;
                    // an error from release itself is ignored.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (onSelectedRangeChangedListener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Sent for every touch down anywhere on the view, before the seek bar gets the
                // event.
                onSelectedRangeChangedListener.onSelectRangeStart();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Up and cancel do not change the thumbs in the seek bar, so the values read here
                // are the final ones.
                onSelectedRangeChangedListener.onSelectRangeEnd(seekBar.getLeftThumbValue(), seekBar.getRightThumbValue());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void seekBarValueChanged(long leftThumb, long rightThumb) {
        if (onSelectedRangeChangedListener != null) {
            onSelectedRangeChangedListener.onSelectRange(leftThumb, rightThumb);
        }
    }
}
