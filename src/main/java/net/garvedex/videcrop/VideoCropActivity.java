/*
 * Lets the user pick a square crop window and a time range over a local video, previews that range
 * in a loop, then runs one FFmpeg command that trims and crops it to the output path. onCreate
 * checks the paths and asks for storage permission; once granted, initPlayer builds the player and
 * passes the video's size and rotation to the crop view. The player's first time update sets the
 * trimmer's limits. Range callbacks store recentTime and endTime, which onProgressUpdate uses to
 * seek back to the start of the range. FFmpeg callbacks toggle isProcessing and the controls;
 * onFinish grabs a frame into thumbnailsPath on a worker thread, then the main thread returns
 * cropResult as the activity result and finishes.
 */
package net.garvedex.videcrop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

import net.garvedex.videcrop.cropview.window.CropVideoView;
import net.garvedex.videcrop.ffmpeg.DoFFmpegTask;
import net.garvedex.videcrop.ffmpeg.ExecuteBinaryResponseHandler;
import net.garvedex.videcrop.player.VideoPlayer;
import net.garvedex.videcrop.trimmer.VideoTrimmerView;
import net.garvedex.videcrop.trimmer.data.TrimmerDraft;
import net.garvedex.videcrop.view.VideoSliceSeekBarH;

public class VideoCropActivity extends AppCompatActivity implements VideoPlayer.OnProgressUpdateListener, VideoSliceSeekBarH.SeekBarChangeListener, VideoTrimmerView.OnSelectedRangeChangedListener {
    /**
     * Keys of the extras in the result intent, carrying cropResult.message and
     * cropResult.isSuccess.
     */
    public static final String CROP_RESULT = "crop and trim result";
    public static final String CROP_IS_SUCCESS = "crop and trim is success";
    private static final int STORAGE_REQUEST = 100;
    private static final String VIDEO_CROP_INPUT_PATH = "VIDEO_CROP_INPUT_PATH";
    private static final String VIDEO_CROP_OUTPUT_PATH = "VIDEO_CROP_OUTPUT_PATH";
    private static final String VIDEO_CROP_OUTPUT_THUMBNAIL_PATH = "VIDEO_CROP_OUTPUT_THUMBNAIL_PATH";

    AppCompatImageView mIvPlay;
    Button mIvDone;

    ProgressBar mProgressBar;
    /**
     * Holds the state the user asked for, not the live player state, so onStart can resume
     * playback that onStop paused.
     */
    private boolean isVideoPlaying = false;
    private boolean isCropSuccess = false;
    private CropVideoView mCropVideoView;
    private TextView mTvCropProgress;
    /**
     * Filled by the FFmpeg callbacks and read only when saveFirstFrame builds the result intent.
     */
    CropResult cropResult = new CropResult();
    private VideoPlayer mVideoPlayer;
    /**
     * True from the FFmpeg onStart until onFailure or onFinish; while set, back presses show a
     * toast instead of the discard dialog.
     */
    private boolean isProcessing = false;

    private String rangeTimeString = ""; //剪裁片段时间
    private long realDuration = 0;//视频实际时长
    private TextView trimmerRangeText;
    private long recentTime = 0;//当前播放时间
    private long endTime = 0;//用户选中的长度的结束时间

    private VideoTrimmerView videoTrimmerView;//视频时间轴

    private String inputPath;
    private String outputPath;
    private String thumbnailsPath;

    /**
     * Reused buffer and formatter for every Util.getStringForTime call in handleCropStart.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    /**
     * onCreate rejects an empty input or output path; the thumbnail path is not checked there and
     * is first used when saveFirstFrame writes the frame.
     */
    public static Intent createIntent(Context context, String inputPath, String outputPath, String thumbnailsPath) {
        Intent it = new Intent(context, VideoCropActivity.class);
        it.putExtra(VIDEO_CROP_INPUT_PATH, inputPath);
        it.putExtra(VIDEO_CROP_OUTPUT_PATH, outputPath);
        it.putExtra(VIDEO_CROP_OUTPUT_THUMBNAIL_PATH, thumbnailsPath);
        return it;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        inputPath = getIntent().getStringExtra(VIDEO_CROP_INPUT_PATH);
        outputPath = getIntent().getStringExtra(VIDEO_CROP_OUTPUT_PATH);
        thumbnailsPath = getIntent().getStringExtra(VIDEO_CROP_OUTPUT_THUMBNAIL_PATH);

        // With either path missing, the activity cancels before any view lookup, so no other
        // method runs on empty paths.
        if (TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(outputPath)) {
            Toast.makeText(this, "input and output paths must be valid and not null", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        findViews();
        initListeners();
        // The player is created only after permission is confirmed, either here or in
        // onRequestPermissionsResult, so mVideoPlayer stays null until then.
        requestStoragePermission();
    }

    @Override
    public void onBackPressed() {
        // An FFmpeg run is in progress, so leaving is refused; otherwise the user must confirm
        // discarding the edit.
        if (isProcessing) {
            Toast.makeText(this, "processing...", Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.crop_discard_video_title)
                    .setMessage(R.string.crop_discard_video_message)
                    .setNegativeButton(R.string.crop_action_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.crop_ok, (dialog, which) -> {
                        dialog.dismiss();
                        super.onBackPressed();
                    })
                    .create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; a denial or an empty result cancels and closes
        // the activity.
        if (requestCode == STORAGE_REQUEST)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initPlayer(inputPath);
            } else {
                Toast.makeText(this, "You must grant a write storage permission to use this functionality", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isVideoPlaying is true only after the player exists, so mVideoPlayer is not null here.
        if (isVideoPlaying) {
            mVideoPlayer.play(true);
        }
    }

    public void onStop() {
        super.onStop();
        if (mVideoPlayer != null) {
            // Pauses without clearing isVideoPlaying, so onStart resumes playback only if it was
            // playing before.
            mVideoPlayer.play(false);
        }
    }

    @Override
    public void onDestroy() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        // Stops any FFmpeg command still running so it does not outlive the activity.
        FFmpeg.cancel();//取消正在执行的 FFmpeg 任务
        super.onDestroy();
    }

    /**
     * Runs once the player knows the length: it sets the loop end to the full duration, shows the
     * first range label and sets up the trimmer with a limit of 45 s and a floor of 3 s, or the
     * whole clip if it is shorter.
     */
    @Override
    public void onFirstTimeUpdate(long duration, long currentPosition) {
        // VideoPlayer read first time video length then update views

        // 时间格式转换
        this.realDuration = duration;
        this.endTime = duration;
        Log.d("onFirstTimeUpdate", "duration:" + duration);
        Long startMillis = 0L;//起始时间
        Long endMillis;//结束时间
        long maxDuration = 45 * 1000L;//最大选取45S
        long minDuration = 3 * 1000L;//最小选取，默认3S

        // Example: a 60000 ms clip keeps the 45000 ms limit, while a 7300 ms clip uses 7300 as
        // both its label end and its maximum.
        if (duration > maxDuration) {
            endMillis = maxDuration;
        } else {
            endMillis = duration;
            maxDuration = duration;
        }
        // Rounds the label end up to a whole second: 7300 ms gives ceil(7.3) = 8, so 8000 and the
        // label "00:00-00:08".
        long even = (long) Math.ceil(endMillis / 1000.0);//向上取整
        endMillis = even * 1000;//转为整数

        //一开始就渲染静态资源
        timeToString(startMillis, endMillis);
        trimmerRangeText.setText(rangeTimeString);

        // A clip shorter than 3 s uses its own length as the minimum, so the minimum never exceeds
        // the maximum.
        if (duration < minDuration) {
            minDuration = duration;
        }
        long finalMinDuration = minDuration;
        long finalMaxDuration = maxDuration;
        // The trimmer is configured 500 ms later with eight frames in its window and a minimum 100
        // ms below the computed one, e.g. 3000 gives 2900.
        new Handler().postDelayed(() -> {
            videoTrimmerView.setVideo(new File(inputPath))
                    .setMaxDuration(finalMaxDuration)//截取几秒的最大秒数
                    .setMinDuration(finalMinDuration - 100)//最小截取的秒数
                    .setFrameCountInWindow(8)//窗口中的帧数
                    .setOnSelectedRangeChangedListener(this)
                    .show();
        }, 500);
    }

    @Override
    public void onProgressUpdate(long currentPosition, long duration, long currentBuffPercentage) {
        //震荡播放
        Log.d("currentPosition", "currentPosition:" + currentPosition);
        Log.d("currentPosition_end", "endTime:" + this.endTime);

        try {
            if (mVideoPlayer.isPlaying()) {
                // Loops the preview: once playback reaches the selected end, it seeks back to the
                // selected start held in recentTime.
                if (currentPosition >= endTime) {
                    long toStartL = this.recentTime;
                    Log.d("currentPosition", "rawStartMillis:" + toStartL);
                    mVideoPlayer.seekTo(toStartL);
                }
            }
        } catch (Exception e) {
            Log.e("currentPosition", "repeat error:" + e);
        }
    }

    private void findViews() {
        mCropVideoView = findViewById(R.id.cropVideoView);
        // A fixed 10:10 ratio keeps the crop window square while it is dragged.
        mCropVideoView.setAspectRatio(10, 10);
        mCropVideoView.setFixedAspectRatio(true);

        mIvPlay = findViewById(R.id.ivPlay);
        mIvDone = findViewById(R.id.ivDone);
        mProgressBar = findViewById(R.id.pbCropProgress);

        videoTrimmerView = findViewById(R.id.videoTrimmerView);
        trimmerRangeText = findViewById(R.id.trimmerRangeTime);
    }

    private void initListeners() {
        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPause();
                mCropVideoView.getCropRect();
            }
        });

        mIvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCropStart();
            }
        });
    }


    private void playPause() {
        // Records the state the toggle is about to produce, taken before play() changes it.
        isVideoPlaying = !mVideoPlayer.isPlaying();
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.play(!mVideoPlayer.isPlaying());
            mIvPlay.setImageResource(R.drawable.ic_play);
        } else {
            // Resuming always restarts at the trimmer's start rather than at the paused position.
            mVideoPlayer.seekTo(videoTrimmerView.getTrimmerDraft().getRawStartMillis());//剪裁视频，起始时间 需传入
            mVideoPlayer.play(!mVideoPlayer.isPlaying());
            mIvPlay.setImageResource(R.drawable.ic_pause);
        }
    }

    private void initPlayer(String uri) {
        // A missing file cancels the activity before a player is created.
        if (!new File(uri).exists()) {
            Toast.makeText(this, "File doesn't exists", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        mVideoPlayer = new VideoPlayer(this);
        mCropVideoView.setPlayer(mVideoPlayer.getPlayer());
        mVideoPlayer.initMediaSource(this, uri);
        mVideoPlayer.setUpdateListener(this);
        fetchVideoInfo(uri);
    }

    private void fetchVideoInfo(String uri) {
        MediaMetadataRetriever metaRet = new MediaMetadataRetriever();
        metaRet.setDataSource(uri);

        // Reads the stored width, height and rotation; the crop view gets these raw values and
        // handles rotation itself.
        int vidWidth = Integer.valueOf(metaRet.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int vidHeight = Integer.valueOf(metaRet.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotationDegrees = Integer.valueOf(metaRet.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

        Log.d("finalRoration", "rotationz:" + rotationDegrees);

        mCropVideoView.initBounds(vidWidth, vidHeight, rotationDegrees);
    }

    private void requestStoragePermission() {
        // On devices that already grant the permission, the player starts at once without a
        // prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
        } else {
            initPlayer(inputPath);
        }
    }

    private void handleCropStart() {
        Rect cropRect = mCropVideoView.getCropRect();
        TrimmerDraft trimmerDraft = videoTrimmerView.getTrimmerDraft();
        long rawStartMillis = trimmerDraft.getRawStartMillis();
        // Holds the length of the selected range, not its end, because it is passed to ffmpeg's
        // -t.
        long delay = trimmerDraft.getRawEndMillis() - trimmerDraft.getRawStartMillis();
        // Whole seconds go through Util.getStringForTime and the milliseconds are added next: a
        // start of 12345 ms gives "00:12" plus ".345", so "00:12.345".
        String time = Util.getStringForTime(formatBuilder, formatter, rawStartMillis / 1000 * 1000);
        String endTime = Util.getStringForTime(formatBuilder, formatter, delay / 1000 * 1000);
        String start_time = time + "." + String.format(Locale.US, "%03d", rawStartMillis % 1000);
        String end_time = endTime + "." + String.format(Locale.US, "%03d", delay % 1000);

        // ffmpeg's crop filter reads its fields as width:height:x:y, so the rect's right and
        // bottom go in the first two fields and its left and top as the offset; exact=0 lets
        // ffmpeg round the values to fit the pixel format.
        String cropSize = String.format("crop=%d:%d:%d:%d:exact=0", cropRect.right, cropRect.bottom, cropRect.left, cropRect.top);
        // -ss comes before -i, so ffmpeg seeks the input before decoding; -y overwrites an
        // existing output file.
        String[] complexCommand = {"-y", "-ss", start_time, "-i", inputPath, "-t", end_time, "-vf", cropSize, outputPath};
        DoFFmpegTask doFFmpegTask = new DoFFmpegTask();
        // The range length is passed in seconds, e.g. 5400 ms becomes 5.4f.
        doFFmpegTask.doCrop(complexCommand, delay * 1f / 1000, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String message) {
                cropResult.isSuccess = true;
                cropResult.message = message;
            }

            @Override
            public void onProgress(String message) {
                Log.e("onProgress", message);
            }

            @Override
            public void onFailure(String message) {
                // Only clears the flag and records the message; the controls are re-enabled when
                // saveFirstFrame posts back to the main thread.
                isProcessing = false;
                Toast.makeText(VideoCropActivity.this, "Failed to crop! " + message, Toast.LENGTH_SHORT).show();
                Log.e("onFailure", message);
                cropResult.isSuccess = false;
                cropResult.message = message;
            }

            @Override
            public void onProgressPercent(float percent) {
                mProgressBar.setProgress((int) percent);
            }

            @Override
            public void onStart() {
                // Blocks all touches on the window until onFinish clears the flag, and disables
                // the buttons so a second command cannot start.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                isProcessing = true;

                mIvDone.setEnabled(false);
                mIvPlay.setEnabled(false);

                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);
            }

            @Override
            public void onFinish() {
                isProcessing = false;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // The result is sent from saveFirstFrame, so the activity closes only after the
                // frame step ends.
                saveFirstFrame();
            }
        });
    }

    /**
     * 后台抽取视频首帧图片
     */
    private void saveFirstFrame() {
        // Reads the output file and writes the JPEG off the main thread; only the UI and finish()
        // steps are posted back to the main looper.
        new Thread(() -> {
            FileOutputStream outStream;
            MediaMetadataRetriever retriever;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(outputPath);
                //获取视频属性
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // No width metadata on the output means no video stream could be read, and the
                // thread ends here without posting to the main thread.
                if (width == null) {
                    return;
                }
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                Log.d("newVideoSize", "width:" + Integer.parseInt(width) + ";height:" + Integer.parseInt(height));
                //获取第一帧图像的bitmap对象
                Bitmap bitmap = retriever.getFrameAtTime();
                File file = new File(thumbnailsPath);
                outStream = new FileOutputStream(file);
                // Writes the frame as JPEG at quality 80, replacing any file already at
                // thumbnailsPath.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                outStream.flush();
                outStream.close();
                //回到主线程 ui
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // The success path posts the result after a 500 ms delay; the error path below
                // posts it at once.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIvDone.setEnabled(true);
                        mIvPlay.setEnabled(true);
                        mProgressBar.setVisibility(View.INVISIBLE);
                        mProgressBar.setProgress(0);

                        //用户选取完成
                        Toast.makeText(VideoCropActivity.this, "FINISHED", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra(CROP_RESULT, cropResult.message);
                        intent.putExtra(CROP_IS_SUCCESS, cropResult.isSuccess);
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                }, 500);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // Even when the frame step fails, the result is RESULT_OK, and cropResult still
                // says whether the crop itself succeeded.
                new Handler(Looper.getMainLooper()).post(() -> {
                    mIvDone.setEnabled(true);
                    mIvPlay.setEnabled(true);
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mProgressBar.setProgress(0);
                    Intent intent = new Intent();
                    intent.putExtra(CROP_RESULT, cropResult.message);
                    intent.putExtra(CROP_IS_SUCCESS, cropResult.isSuccess);
                    setResult(RESULT_OK, intent);
                    finish();
                });
            }
        }).start();
    }

    @Override
    public void onSelectRange(long start, long end) {
        Log.d("VideoCrop", "start:" + start + ";end:" + end);
        Long startMillis = start;
        Long endMillis = end;
        long minDuration = 3 * 1000L;//最小选取时长，默认3S
        //最后一个时 四舍五入
        if (endMillis == realDuration) {
            long even = Math.round(endMillis / 1000.0);//四舍五入
            endMillis = even * 1000;//转为整数
        }
        // Raises only the label end to 3 s; the loop end below still uses the raw end value.
        if (endMillis < minDuration) {
            endMillis = minDuration;
        }

        // Example: start 5000 and end 12000 give "00:05-00:12".
        timeToString(startMillis, endMillis);
        // Choosing a range starts playback if it was paused, so the new range is previewed at
        // once.
        if (!isVideoPlaying) {
            mIvPlay.setImageResource(R.drawable.ic_pause);
            mVideoPlayer.play(true);
            isVideoPlaying = true;
        }
        trimmerRangeText.setText(rangeTimeString);
        // 视频框跳到选中的起始位置
        mVideoPlayer.seekTo(startMillis);

        // These two fields bound the loop in onProgressUpdate.
        this.recentTime = startMillis;
        this.endTime = end;
    }

    private void timeToString(Long startMillis, Long endMillis) {
        rangeTimeString = "";
        // Integer division drops the milliseconds, so 9999 ms shows as second 9.
        int sThai = (int) (startMillis / 1000);
        int eThai = (int) (endMillis / 1000);
        // Values under 10 get a leading zero, so 5 gives "00:05" and 12 gives "00:12".
        if (sThai >= 10) {
            rangeTimeString += ("00:" + sThai);
        } else {
            rangeTimeString += ("00:0" + sThai);
        }
        if (eThai >= 10) {
            rangeTimeString += ("-00:" + eThai);
        } else {
            rangeTimeString += ("-00:0" + eThai);
        }
    }

    @Override
    public void onSelectRangeStart() {

    }

    /**
     * Once a handle is released, playback jumps back to the start of the range.
     */
    @Override
    public void onSelectRangeEnd(long start, long end) {
        //修改轴后，回跳到起始点
        mVideoPlayer.seekTo(start);

    }

    @Override
    public void seekBarValueChanged(long leftThumb, long rightThumb) {

    }
}
