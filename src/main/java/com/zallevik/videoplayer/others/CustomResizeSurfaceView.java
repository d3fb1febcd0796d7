/*
 * A SurfaceView for video that turns touch into playback control. The constructor caches the
 * display size, an 18 dp drag threshold and two gesture detectors. onTouchEvent passes each event
 * to the pinch and tap detectors, then treats a one-finger drag as a brightness, volume or seek
 * step. Brightness is written both to system settings and to PlayActivity's window. setVideoLayout
 * computes the on-screen size for a layout mode and writes it into PlayActivity.mRootParam,
 * reading the video size from PlayActivity.mediaPlayer.
 */
package com.zallevik.videoplayer.others;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zallevik.videoplayer.ui.activitys.PlayActivity;

/**
 * Video surface that resizes on pinch and adjusts volume and brightness. It reads and writes
 * static fields of PlayActivity, so those must be set before gestures or layout calls arrive.
 */
public class CustomResizeSurfaceView extends SurfaceView {
    /**
     * Used for resources, the audio service and the content resolver that brightness reads and
     * writes go through.
     */
    Context context;
    private AudioManager mAudioManager;
    /**
     * Set in setVideoLayout to the video's own pixel width and height.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    /**
     * Pinch scaling resets to PlayActivity's reported surface size once the width falls below this
     * many pixels.
     */
    static final int MIN_WIDTH = 100;

    /**
     * Layout modes for setVideoLayout. Any value other than ORIGIN, ZOOM or FIT_PARENT falls into
     * the SCALE/STRETCH branch there.
     */
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;
    public static final int VIDEO_LAYOUT_FIT_PARENT = 4;


    /**
     * Each forward() or backward() call moves playback by this many milliseconds.
     */
    private int seekForwardTime = 2000; // 2000 milliseconds
    private int seekBackwardTime = 2000; // 2000 milliseconds
    /**
     * Step on the 0 to 255 system brightness scale, applied once per qualifying drag move.
     */
    final int BRIGHTNESS_STEP = 10;

    /**
     * Which drag the current touch has committed to. They are cleared on finger down and at pinch
     * start, and each one blocks switching to the other kind mid-drag.
     */
    boolean brightness, volume, forward;
    boolean isGesture = true;
    private boolean isClick = true;
    private double timeElapsed = 0, finalTime = 0;
    GestureDetector gestureDetector;
    /**
     * Pixel distance a finger must travel, measured from the last step, before a drag step fires.
     */
    private int threshold;

    int heightMeasureSpec, widthMeasureSpec;
    /**
     * Display size in pixels at construction time. width splits the left (brightness) and right
     * (volume) halves, and height scales volume steps.
     */
    float width, height;
    private int orginalLight;
    private float mLastMotionX;
    private float mLastMotionY;
    private int startX;
    private int startY;

    private ScaleGestureDetector mScaleGestureDetector;


    public CustomResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Requests a transparent pixel format for the surface buffer.
        getHolder().setFormat(PixelFormat.TRANSPARENT);

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
        threshold = dip2px(context, 18);

        mScaleGestureDetector = new ScaleGestureDetector(context, new MyScaleGestureListener());
        gestureDetector =  new GestureDetector(context, new GestureListener());
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 18 dp at density
     * 2.75 gives 49.5 + 0.5 = 50 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clamps to the duration. At 59000 ms of a 60000 ms video, 59000 + 2000 exceeds 60000, so it
     * seeks to 60000.
     */
    public void forward() {
        if (PlayActivity.mediaPlayer != null) {
            // get current song position
            int currentPosition = PlayActivity.mediaPlayer.getCurrentPosition();
            // check if seekForward time is lesser than song duration
            if (currentPosition + seekForwardTime <= PlayActivity.mediaPlayer.getDuration()) {
                // forward song
                PlayActivity.mediaPlayer.seekTo(currentPosition + seekForwardTime);
            } else {
                // forward to end position
                PlayActivity.mediaPlayer.seekTo(PlayActivity.mediaPlayer.getDuration());
            }
        }
    }

    /**
     * Clamps at zero. At 1500 ms, 1500 − 2000 is negative, so it seeks to 0.
     */
    public void backward() {
        if (PlayActivity.mediaPlayer != null) {
            // get current song position
            int currentPosition = PlayActivity.mediaPlayer.getCurrentPosition();
            // check if seekBackward time is greater than 0 sec
            if (currentPosition - seekBackwardTime >= 0) {
                // backward song
                PlayActivity.mediaPlayer.seekTo(currentPosition - seekBackwardTime);
            } else {
                // backward to starting position
                PlayActivity.mediaPlayer.seekTo(0);
            }
        }
    }

    /**
     * Hands every event to both detectors. A one-finger vertical move past threshold steps the
     * brightness on the left half of the screen and the volume on the right half; a horizontal one
     * seeks. Lifting the finger hides the indicators.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the early return, so a pinch is still tracked
        // while the drag logic below skips multi-finger events.
        mScaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so they compare directly with width, which comes
                // from the display metrics.
                mLastMotionX = event.getRawX();
                mLastMotionY = event.getRawY();
                brightness = false;
                volume = false;
                forward = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - mLastMotionX;
                // Reversed on purpose: a positive deltaY means the finger moved up.
                float deltaY = mLastMotionY - event.getRawY();
                // A vertical step needs no seek already under way and more vertical than
                // horizontal travel. For example, with a 50 px threshold, dx 20 and dy 60 counts,
                // while dx 70 and dy 60 does not.
                if (!forward && Math.abs(deltaY) > threshold && Math.abs(deltaY) > Math.abs(deltaX)) {
                    // mLastMotionX is not updated on vertical steps, so the side of the screen
                    // stays fixed at where the finger went down.
                    if (mLastMotionX < width / 2) {
                        brightness = true;
                        PlayActivity.bright_image.setVisibility(VISIBLE);
                        PlayActivity.seekBar.setVisibility(VISIBLE);
                        // The distance is passed along, but lightUp and lightDown move by the
                        // fixed BRIGHTNESS_STEP whatever it is.
                        if (deltaY > 0) lightUp(deltaY); else lightDown(-deltaY);
                    } else {
                        volume = true;
                        PlayActivity.vol_image.setVisibility(VISIBLE);
                        PlayActivity.seekbar_vol.setVisibility(VISIBLE);
                        if (deltaY > 0) volumeUp(deltaY); else volumeDown(-deltaY);
                    }
                    // Resets the vertical baseline, so each further step needs another threshold's
                    // worth of travel.
                    mLastMotionY = event.getRawY();
                } else if (!brightness && !volume && Math.abs(deltaX) > threshold) {
                    forward = true;
                    if (deltaX > 0) forward(); else backward();
                    // Resets the horizontal baseline, so each threshold length of horizontal
                    // travel seeks 2000 ms once.
                    mLastMotionX = event.getRawX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                PlayActivity.bright_image.setVisibility(GONE);
                PlayActivity.seekBar.setVisibility(GONE);
                PlayActivity.vol_image.setVisibility(GONE);
                PlayActivity.seekbar_vol.setVisibility(GONE);
                break;
        }
        // Always consumes the event, so this view keeps receiving the whole gesture.
        return true;
    }

    private void volumeDown(float delatY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Scales the drag against the screen height, at three full volume ranges per screen
        // height. For example, 60 px on a 1920 px screen with max 15 gives 60/1920·15·3 = 1.40625,
        // which truncates to 1 step. Moves that work out below 1 change nothing.
        int down = (int) (delatY / height * max * 3);
        int volume = Math.max(current - down, 0);
        // Flag 0 sets the volume without showing the system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        PlayActivity.seekbar_vol.setProgress(volume);
    }

    private void volumeUp(float delatY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int up = (int) (delatY / height * max * 3);
        int volume = Math.min(current + up, max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        PlayActivity.seekbar_vol.setProgress(volume);
    }

    private void lightDown(float delatY) {
        int brightness = getCurrentBrightness();
        // Stepping down requires the result to stay above 0. From 15 it goes to 5; from 10 or
        // below it does not change.
        if (brightness - BRIGHTNESS_STEP > Screen.Brightness.LOW) {
            brightness -= BRIGHTNESS_STEP;
            setScreenBrightness(PlayActivity.fa.getWindow(), brightness);
            try {
                // Re-reads the system setting just written, which replaces the progress
                // setScreenBrightness already set.
                PlayActivity.seekBar.setProgress(Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS));
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void lightUp(float delatY) {
        int brightness = getCurrentBrightness();
        // Allows reaching exactly 255. From 245 it goes to 255; from 250 it does not change,
        // because 260 exceeds HIGH.
        if (brightness + BRIGHTNESS_STEP <= Screen.Brightness.HIGH) {
            brightness += BRIGHTNESS_STEP;
            Log.e("activityheight1234", String.valueOf(brightness));
            setScreenBrightness(PlayActivity.fa.getWindow(), brightness);
            try {
                PlayActivity.seekBar.setProgress(Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS));
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bounds of the system brightness setting, 0 to 255.
     */
    private static class Screen {
        static class Brightness {
            static final int HIGH = 255;
            static final int LOW = 0;
        }
    }

    /**
     * Tracks the surface size across one pinch in mW and mH. onScaleBegin seeds them from
     * PlayActivity and onScale multiplies them by each frame's scale factor.
     */
    private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private float mW;
        private float mH;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Cancels any drag and hides the brightness, volume and rlParent views, so a pinch
            // never overlaps a drag step.
            brightness = false;
            volume = false;
            forward = false;
            isGesture = true;
            PlayActivity.bright_image.setVisibility(View.GONE);
            PlayActivity.seekBar.setVisibility(View.GONE);
            PlayActivity.vol_image.setVisibility(View.GONE);
            PlayActivity.seekbar_vol.setVisibility(View.GONE);
            PlayActivity.rlParent.setVisibility(GONE);

            // Scale the size captured when the gesture began; reset if it gets too small
            mW *= detector.getScaleFactor();
            // Kept as float, so slow pinches of many factors close to 1 don't drift smaller.
            mH *= detector.getScaleFactor();
            // Only the width is checked. For example, 120 × 0.8 = 96 is below 100, so both sizes
            // return to the values PlayActivity reports.
            if (mW < MIN_WIDTH) {
                mW = PlayActivity.getSurfsceviewWidth();
                mH = PlayActivity.getSurfsceviewHeight();
            }

            Log.d("onScale", "scale=" + detector.getScaleFactor() + ", w="+mW+", h="+mH);

            // Applies the size to the surface buffer and mirrors it into PlayActivity.mRootParam.
            setFixedVideoSize((int) mW, (int) mH);
            PlayActivity.mRootParam.height = (int) mH;
            PlayActivity.mRootParam.width = (int) mW;
            invalidate();
            // We've handled this gesture.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            brightness = false;
            volume = false;
            forward = false;
            isGesture = true;
            PlayActivity.bright_image.setVisibility(View.GONE);
            PlayActivity.seekBar.setVisibility(View.GONE);
            PlayActivity.vol_image.setVisibility(View.GONE);
            PlayActivity.seekbar_vol.setVisibility(View.GONE);
            PlayActivity.rlParent.setVisibility(GONE);

            mW = PlayActivity.getSurfsceviewWidth();
            mH = PlayActivity.getSurfsceviewHeight();

            Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w="+mW+", h="+mH);

            // Returning true tells the detector to go on delivering onScale calls for this pinch.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w="+mW+", h="+mH);

        }

    }

    /**
     * onDown returns true so the detector keeps receiving the rest of the touch and can recognise
     * double taps, which are only logged.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            Log.d("Double Tap", "Tapped at: (" + x + "," + y + ")");

            return true;
        }
    }

    /**
     * Sets the seek bar, switches the system to manual brightness mode so the automatic mode does
     * not replace the value written next, and then saves the value. Writing Settings.System
     * requires permission to modify system settings. The window override then applies at once; for
     * example, 128 becomes 128/255 ≈ 0.502.
     */
    void setScreenBrightness(Window window, int brightnessValue) {
        PlayActivity.seekBar.setProgress(brightnessValue);
        ContentResolver cResolver = context.getContentResolver();
        Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
        WindowManager.LayoutParams layoutpars = window.getAttributes();
        // window brightness is a fraction between 0 and 1
        layoutpars.screenBrightness = brightnessValue / (float) Screen.Brightness.HIGH;
        window.setAttributes(layoutpars);
    }

    /**
     * Returns 0 when the system brightness setting cannot be found.
     */
    int getCurrentBrightness() {
        int result = 0;
        ContentResolver cResolver = context.getContentResolver();
        try {
            //get the current system brightness
            result = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return result;
    }

    /**
     * The last layout and ratio passed to setVideoLayout; setAspectRatio reuses mAspectRatio.
     */
    private float mVideoAspectRatio = 0.0f;
    private int mVideoLayout = VIDEO_LAYOUT_SCALE;
    private float mAspectRatio = 0.0f;

    public void setFixedVideoSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }

    /**
     * The argument is used as the layout mode, paired with the ratio from the last setVideoLayout
     * call. That ratio is 0 at first, which selects the video's own ratio.
     */
    public void setAspectRatio(int aspectRatio) {
        setVideoLayout(aspectRatio, mAspectRatio);
    }

    /**
     * Requires PlayActivity.mediaPlayer to be non-null and to report a video size. FIT_PARENT also
     * requires a laid-out parent ViewGroup.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        int windowWidth, windowHeight;
        Pair<Integer, Integer> res = ScreenResolution.getResolution(context);
        windowWidth = res.first.intValue();
        windowHeight = res.second.intValue();
        float windowRatio = windowWidth / (float) windowHeight;
        // A ratio of 0.01 or less counts as not given, and the video's own ratio is used instead.
        mVideoAspectRatio = PlayActivity.mediaPlayer.getVideoWidth() / (float) PlayActivity.mediaPlayer.getVideoHeight();
        float videoRatio = aspectRatio <= 0.01f ? mVideoAspectRatio : aspectRatio;

        mSurfaceHeight = PlayActivity.mediaPlayer.getVideoHeight();
        mSurfaceWidth = PlayActivity.mediaPlayer.getVideoWidth();

        // ORIGIN applies only when the video is smaller than the window in both dimensions;
        // otherwise the last branch handles it like SCALE.
        if (layout == VIDEO_LAYOUT_ORIGIN && mSurfaceWidth < windowWidth && mSurfaceHeight < windowHeight) {
            PlayActivity.mRootParam.width = (int) (mSurfaceHeight * videoRatio);
            PlayActivity.mRootParam.height = mSurfaceHeight;
        } else if (layout == VIDEO_LAYOUT_ZOOM) {
            PlayActivity.mRootParam.width = windowRatio > videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
            PlayActivity.mRootParam.height = windowRatio < videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
        } else if (layout == VIDEO_LAYOUT_FIT_PARENT) {
            ViewGroup p = (ViewGroup) getParent();
            int pw = p.getWidth();
            int ph = p.getHeight();
            float pr = pw / (float) ph;
            PlayActivity.mRootParam.width = pr < videoRatio ? p.getWidth() : Math.round(ph * videoRatio);
            PlayActivity.mRootParam.height = pr > videoRatio ? p.getHeight() : Math.round(pw / videoRatio);
        } else {
            boolean full = layout == VIDEO_LAYOUT_STRETCH;
            PlayActivity.mRootParam.width = full || windowRatio < videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
            PlayActivity.mRootParam.height = full || windowRatio > videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
        }
        setFixedVideoSize(PlayActivity.mRootParam.width, PlayActivity.mRootParam.height);
        invalidate();
        // This leaves the surface buffer at the video's own pixel size, replacing the size set two
        // steps earlier. The computed layout size stays only in PlayActivity.mRootParam.
        getHolder().setFixedSize(mSurfaceWidth, mSurfaceHeight);
        // Stored so a later setAspectRatio call can reuse the ratio.
        mVideoLayout = layout;
        mAspectRatio = aspectRatio;
    }
}
