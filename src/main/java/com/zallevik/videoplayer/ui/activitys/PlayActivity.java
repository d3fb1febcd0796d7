/*
 * Plays one video on CustomResizeSurfaceView. onCreate publishes the views and the surface's
 * layout params in statics, picks the source from the intent extras, and records a folder video as
 * last played. It then prepares a MediaPlayer asynchronously. The surface callback attaches the
 * display once the surface exists, and the prepared listener applies the scaled layout from the
 * video's ratio and starts playback. The statics are set in onCreate, and mediaPlayer returns to
 * null in onDestroy after release.
 */
package com.zallevik.videoplayer.ui.activitys;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.zallevik.videoplayer.R;
import com.zallevik.videoplayer.Utils.Constant;
import com.zallevik.videoplayer.Utils.preferences;
import com.zallevik.videoplayer.objects.VideoDataObject;
import com.zallevik.videoplayer.others.CustomResizeSurfaceView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The player. It plays a video of a folder ("type" "folder": the list in "Data"; "lastplay": the
 * folder at "group" in Constant.groups; both at "position") or a stream ("url") on
 * CustomResizeSurfaceView, and records the video as its folder's last played. The statics are the
 * player state that CustomResizeSurfaceView reads while it handles gestures and layout modes.
 */
public class PlayActivity extends AppCompatActivity {
    public static MediaPlayer mediaPlayer;
    public static ViewGroup.LayoutParams mRootParam;
    public static SeekBar seekBar, seekbar_vol;
    public static ImageView bright_image, vol_image;
    public static RelativeLayout rlParent;
    public static Activity fa;
    private CustomResizeSurfaceView surfaceView;
    /**
     * Starts at VIDEO_LAYOUT_SCALE, the mode the prepared listener also applies; the aspect button
     * steps it on from there.
     */
    private int videoLayout = CustomResizeSurfaceView.VIDEO_LAYOUT_SCALE;

    /**
     * Reads the surface view's own LayoutParams object, so size changes the view makes show up
     * here. Both getters need onCreate to have set mRootParam.
     */
    public static int getSurfsceviewWidth() {
        return mRootParam.width;
    }

    public static int getSurfsceviewHeight() {
        return mRootParam.height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        fa = this;
        surfaceView = findViewById(R.id.surface_view);
        mRootParam = surfaceView.getLayoutParams();
        seekBar = findViewById(R.id.seekbar_bright);
        seekbar_vol = findViewById(R.id.seekbar_vol);
        bright_image = findViewById(R.id.bright_image);
        vol_image = findViewById(R.id.vol_image);
        rlParent = findViewById(R.id.rl_parent);
        seekbar_vol.setMax(((AudioManager) getSystemService(AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        findViewById(R.id.btn_aspect).setOnClickListener(v -> {
            // The modulo steps through every mode up to VIDEO_LAYOUT_FIT_PARENT and wraps back to
            // 0 after it.
            videoLayout = (videoLayout + 1) % (CustomResizeSurfaceView.VIDEO_LAYOUT_FIT_PARENT + 1);
            surfaceView.setAspectRatio(videoLayout);
        });

        String path = getIntent().getStringExtra("url");
        String type = getIntent().getStringExtra("type");
        int position = getIntent().getIntExtra("position", 0);
        int group = getIntent().getIntExtra("group", 0);
        ArrayList<VideoDataObject> videos = null;
        if ("folder".equals(type)) {
            videos = (ArrayList<VideoDataObject>) getIntent().getSerializableExtra("Data");
        } else if ("lastplay".equals(type)) {
            // "lastplay" depends on FirstActivity having filled Constant.groups; a group index
            // outside that list throws.
            videos = Constant.groups.get(group).getPathlist();
        }
        if (videos != null) {
            // position must lie within the list, or get throws IndexOutOfBoundsException.
            VideoDataObject video = videos.get(position);
            path = video.path;
            // The title is stored under the folder's name, e.g. "b.mp4" under "A", next to the
            // saved group and position indexes.
            preferences.saveSettings(this, video.bucket_name, video.title);
            preferences.saveInt(this, Constant.LAST_GROUP_POSITON, group);
            preferences.saveInt(this, Constant.LAST_POSITON, position);
        }

        mediaPlayer = new MediaPlayer();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The display is attached only once the surface exists; the prepareAsync below may
                // finish before or after this.
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        mediaPlayer.setOnPreparedListener(player -> {
            // The float cast keeps the fraction: 640 by 480 gives 1.333 rather than the integer 1.
            surfaceView.setVideoLayout(CustomResizeSurfaceView.VIDEO_LAYOUT_SCALE, player.getVideoWidth() / (float) player.getVideoHeight());
            player.start();
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release frees the player's resources, and nulling the static means later readers see no
        // player rather than a released one.
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
