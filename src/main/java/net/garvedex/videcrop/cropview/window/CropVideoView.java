package net.garvedex.videcrop.cropview.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows a player's video fitted into the view, with a crop window over it that the user moves by
 * dragging inside it and resizes by dragging a corner. getCropRect gives the window in the
 * video's own pixels.
 */
public class CropVideoView extends FrameLayout {
    private static final float CORNER_TOUCH_DP = 24f;
    private static final float MIN_WINDOW_DP = 48f;
    private static final float BORDER_DP = 2f;

    private final float density = getResources().getDisplayMetrics().density;
    private final TextureView textureView;
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The video as it is shown: width and height already swapped for a 90 or 270 rotation.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio = false;

    /**
     * Where the video sits in this view, and the crop window inside it, in view pixels.
     */
    private final RectF videoRect = new RectF();
    private final RectF window = new RectF();

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int CORNER = 2;
    private int dragging = NONE;
    /**
     * While a corner is dragged, the opposite corner stays where it is.
     */
    private float anchorX;
    private float anchorY;
    private float lastX;
    private float lastY;

    public CropVideoView(Context context) {
        this(context, null);
    }

    public CropVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(BORDER_DP * density);
    }

    public void setPlayer(SimpleExoPlayer player) {
        player.setVideoTextureView(textureView);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetWindow();
    }

    /**
     * width and height are the stored frame size; a rotation of 90 or 270 shows them swapped.
     */
    public void initBounds(int width, int height, int rotationDegrees) {
        boolean swap = rotationDegrees == 90 || rotationDegrees == 270;
        videoWidth = swap ? height : width;
        videoHeight = swap ? width : height;
        layoutVideo();
    }

    /**
     * The crop window in video pixels: left and top are where it starts, right and bottom hold its
     * width and height, the order FFmpeg's crop filter reads them in. Empty before initBounds.
     */
    public Rect getCropRect() {
        if (videoWidth == 0 || videoRect.width() <= 0) return new Rect();
        float scale = videoWidth / videoRect.width();
        int x = Math.round((window.left - videoRect.left) * scale);
        int y = Math.round((window.top - videoRect.top) * scale);
        int width = Math.min(Math.round(window.width() * scale), videoWidth - x);
        int height = Math.min(Math.round(window.height() * scale), videoHeight - y);
        return new Rect(x, y, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutVideo();
    }

    /**
     * Fits the video into the view, centred, sizes the texture to it, and resets the window.
     */
    private void layoutVideo() {
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        float width = videoWidth * scale;
        float height = videoHeight * scale;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        videoRect.set(left, top, left + width, top + height);
        LayoutParams params = new LayoutParams(Math.round(width), Math.round(height));
        params.leftMargin = Math.round(left);
        params.topMargin = Math.round(top);
        textureView.setLayoutParams(params);
        resetWindow();
    }

    /**
     * The largest window of the aspect ratio (or the whole video when it is free) in the middle.
     */
    private void resetWindow() {
        if (videoRect.isEmpty()) return;
        float width = videoRect.width();
        float height = videoRect.height();
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        window.set(videoRect.centerX() - width / 2, videoRect.centerY() - height / 2,
                videoRect.centerX() + width / 2, videoRect.centerY() + height / 2);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (window.isEmpty()) return;
        canvas.drawRect(videoRect.left, videoRect.top, videoRect.right, window.top, shadePaint);
        canvas.drawRect(videoRect.left, window.bottom, videoRect.right, videoRect.bottom, shadePaint);
        canvas.drawRect(videoRect.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, videoRect.right, window.bottom, shadePaint);
        canvas.drawRect(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (window.isEmpty()) return false;
                float reach = CORNER_TOUCH_DP * density;
                boolean nearLeft = Math.abs(x - window.left) <= reach;
                boolean nearRight = Math.abs(x - window.right) <= reach;
                boolean nearTop = Math.abs(y - window.top) <= reach;
                boolean nearBottom = Math.abs(y - window.bottom) <= reach;
                if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                    dragging = CORNER;
                    anchorX = nearLeft ? window.right : window.left;
                    anchorY = nearTop ? window.bottom : window.top;
                } else if (window.contains(x, y)) {
                    dragging = MOVE;
                } else {
                    dragging = NONE;
                }
                lastX = x;
                lastY = y;
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    float dx = Math.max(videoRect.left - window.left, Math.min(videoRect.right - window.right, x - lastX));
                    float dy = Math.max(videoRect.top - window.top, Math.min(videoRect.bottom - window.bottom, y - lastY));
                    window.offset(dx, dy);
                } else if (dragging == CORNER) {
                    resizeTo(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return dragging != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return true;
            default:
                return false;
        }
    }

    /**
     * Spans the window from the anchor to the touch, kept inside the video, no smaller than
     * MIN_WINDOW_DP and, when fixed, at the aspect ratio.
     */
    private void resizeTo(float x, float y) {
        boolean toRight = x >= anchorX;
        boolean toBottom = y >= anchorY;
        float maxWidth = toRight ? videoRect.right - anchorX : anchorX - videoRect.left;
        float maxHeight = toBottom ? videoRect.bottom - anchorY : anchorY - videoRect.top;
        float min = MIN_WINDOW_DP * density;
        float width = Math.max(min, Math.min(Math.abs(x - anchorX), maxWidth));
        float height = Math.max(min, Math.min(Math.abs(y - anchorY), maxHeight));
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            width = Math.min(Math.max(width, height * ratio), Math.min(maxWidth, maxHeight * ratio));
            height = width / ratio;
        }
        float left = toRight ? anchorX : anchorX - width;
        float top = toBottom ? anchorY : anchorY - height;
        window.set(left, top, left + width, top + height);
    }
}
