/*
 * Tests PlayActivity through ScreenTestBase. Every MediaPlayer reports a 640 by 480 video, and
 * each path the tests play is registered with ShadowMediaPlayer so that prepareAsync completes
 * while the looper idles. The folder tests start FirstActivity with three videos in A and one in B
 * and follow the taps into PlayActivity. The stream tests start PlayActivity directly with a "url"
 * extra. They check surface gestures and the aspect button's sizes through the static layout
 * params.
 */
package com.zallevik.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.zallevik.videoplayer.Utils.Constant;
import com.zallevik.videoplayer.Utils.preferences;
import com.zallevik.videoplayer.others.CustomResizeSurfaceView;
import com.zallevik.videoplayer.ui.activitys.PlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends ScreenTestBase {
    private static final String STREAM = "http://media.example/live.mp4";
    private File a, b, c, d;
    private PlayActivity player;

    @Before
    public void fourByThreeVideos() {
        // Sets the shadow's video size fields, so getVideoWidth and getVideoHeight give a 4:3
        // ratio of 1.333 for every player.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 480);
        });
        // A duration of 60000 ms and a preparation delay of 0, so the stream prepares as soon as
        // the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private File playable(String folder, String name) throws Exception {
        File file = video(folder, name, 10, 60000, 640, 480);
        // Gives the player media info for this file's path: the same 60000 ms and zero delay as
        // the stream.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return file;
    }

    private void startWithVideos() throws Exception {
        // A gets a, b and c, and B gets d, so folder A is row 0 and B is row 1; within A, rows 0
        // to 2 are a to c.
        a = playable("A", "a.mp4");
        b = playable("A", "b.mp4");
        c = playable("A", "c.mp4");
        d = playable("B", "d.mp4");
        start();
    }

    /** Runs PlayActivity for the next activity that the app started, or for the given intent. */
    private PlayActivity play(Intent intent) {
        if (intent == null) {
            // Takes the next intent the activity started and removes it from the queue, so
            // consecutive calls see successive launches.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity. idle() then lets the zero-delay
        // preparation finish, and the prepared listener starts playback.
        player = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        idle();
        assertTrue(PlayActivity.mediaPlayer.isPlaying());
        return player;
    }

    private void assertPlaying(String path) {
        // DataSource values are compared, so the path must equal exactly what PlayActivity passed
        // to setDataSource.
        assertEquals(DataSource.toDataSource(path), shadowOf(PlayActivity.mediaPlayer).getDataSource());
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time equals its event time, with meta state 0.
        view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private CustomResizeSurfaceView view() {
        return player.findViewById(R.id.surface_view);
    }

    @Test
    public void aTappedRowPlaysItsVideoAndRecordsIt() throws Exception {
        startWithVideos();
        // Row 0 opens folder A; after idling, the video list's row 1 is b.mp4, and its click
        // starts PlayActivity.
        row(0).performClick();
        idle();
        row(1).performClick();
        play(null);

        assertPlaying(b.getPath());
        // b sits at position 1 of group 0, matching the title, group and position saved in
        // PlayActivity.onCreate.
        assertEquals("b.mp4", preferences.getSettings(player, "A"));
        assertEquals(0, preferences.getInt(player, Constant.LAST_GROUP_POSITON));
        assertEquals(1, preferences.getInt(player, Constant.LAST_POSITON));
    }

    @Test
    public void folderLastPlayPlaysTheLastPlayedVideoElseTheFirst() throws Exception {
        startWithVideos();
        row(0).performClick();
        idle();
        // Nothing has been played yet, so last play falls back to the folder's first video, a.
        click(R.id.lin_last_play);
        play(null);
        assertPlaying(a.getPath());
        // Finishing the player returns to A's video list, where row 2 is c.
        player.finish();

        row(2).performClick();
        play(null);
        click(R.id.lin_last_play);
        play(null);
        assertPlaying(c.getPath());
    }

    @Test
    public void homeLastPlayPlaysTheLastPlayedVideoElseTheFirstFolders() throws Exception {
        startWithVideos();
        // On the folder screen with nothing recorded, last play plays the first folder's first
        // video.
        click(R.id.lin_last_play);
        play(null);
        assertPlaying(a.getPath());

        // Row 1 opens folder B, and its row 0, d, is played; the back press then returns to the
        // folder list.
        row(1).performClick();
        idle();
        row(0).performClick();
        play(null);
        activity.onBackPressed();
        idle();
        click(R.id.lin_last_play);
        play(null);
        // The home last play now follows the recorded folder and position to d.
        assertPlaying(d.getPath());
    }

    @Test
    public void aStreamUrlPlays() throws Exception {
        // With only "url" there is no type and so no list: the url becomes the path and nothing is
        // recorded.
        play(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("url", STREAM));
        assertPlaying(STREAM);
    }

    @Test
    public void pinchResizesTheSurface() throws Exception {
        play(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("url", STREAM));
        int width = PlayActivity.mRootParam.width;
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        long down = SystemClock.uptimeMillis();
        // Pointer 0 goes down at x 100, pointer 1 joins, and each step moves them 15 px further
        // apart: the gap grows from 100 at step 0 to 250 at step 5.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        for (int step = 0; step < 6; step++) {
            coords[0].x = 100 - step * 15;
            coords[1].x = 200 + step * 15;
            coords[0].y = coords[1].y = 200;
            // POINTER_DOWN carries the new pointer's index, 1, in the bits above
            // ACTION_POINTER_INDEX_SHIFT.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            view().dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Spreading the pointers is expected to widen the surface and hide rlParent.
        assertTrue(PlayActivity.mRootParam.width > width);
        assertEquals(View.GONE, PlayActivity.rlParent.getVisibility());
    }

    @Test
    public void verticalSwipesStepBrightnessOnTheLeftAndVolumeOnTheRight() throws Exception {
        play(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("url", STREAM));
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Volume 10 is the baseline, so a drop can be seen.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);

        // The test treats x 50 as the left side: an upward swipe there shows the brightness icon.
        touch(MotionEvent.ACTION_DOWN, 50, 300);
        touch(MotionEvent.ACTION_MOVE, 50, 200);
        assertEquals(View.VISIBLE, PlayActivity.bright_image.getVisibility());
        touch(MotionEvent.ACTION_UP, 50, 200);
        assertEquals(View.GONE, PlayActivity.bright_image.getVisibility());
        // The brightness setting is expected to read 10 after the swipe.
        assertEquals(10, Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

        // x 270 counts as the right side: a downward swipe there shows the volume bar.
        touch(MotionEvent.ACTION_DOWN, 270, 200);
        touch(MotionEvent.ACTION_MOVE, 270, 300);
        assertEquals(View.VISIBLE, PlayActivity.seekbar_vol.getVisibility());
        touch(MotionEvent.ACTION_UP, 270, 300);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < 10);
        // Brightness is still 10, so the right-side swipe changed only the volume.
        assertEquals(10, Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    @Test
    public void horizontalSwipesSeekTwoSeconds() throws Exception {
        play(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("url", STREAM));
        // Pausing keeps the position still, so only the swipes move it from 10000.
        PlayActivity.mediaPlayer.pause();
        PlayActivity.mediaPlayer.seekTo(10000);
        idle();
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        // A 60 px drag to the right is expected to move the position forward by 2000 ms, from
        // 10000 to 12000.
        touch(MotionEvent.ACTION_MOVE, 160, 200);
        idle();
        assertEquals(12000, PlayActivity.mediaPlayer.getCurrentPosition());
        // Dragging back the same 60 px and lifting is expected to land on 10000 again.
        touch(MotionEvent.ACTION_MOVE, 100, 200);
        touch(MotionEvent.ACTION_UP, 100, 200);
        idle();
        assertEquals(10000, PlayActivity.mediaPlayer.getCurrentPosition());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void aspectButtonBeforeTheVideoIsReadyUsesTheVideosOwnRatio() {
        String slow = "http://media.example/slow.mp4";
        // A preparation delay of -1 leaves the player unprepared after idling, as the assert below
        // checks, so the prepared listener never runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(slow), new ShadowMediaPlayer.MediaInfo(60000, -1));
        player = Robolectric.buildActivity(PlayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("url", slow)).setup().get();
        idle();
        assertFalse(PlayActivity.mediaPlayer.isPlaying());
        // STRETCH, then ZOOM, which needs the ratio
        player.findViewById(R.id.btn_aspect).performClick();
        player.findViewById(R.id.btn_aspect).performClick();
        // The 4:3 ratio still applies without the prepared callback: at the full 640 width, the
        // height is 640 × 3 / 4 = 480.
        assertEquals(640, PlayActivity.mRootParam.width);
        assertEquals(480, PlayActivity.mRootParam.height);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void aspectButtonCyclesTheLayoutModes() throws Exception {
        play(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("url", STREAM));
        // The 640 by 360 configuration with a 4:3 video gives the starting scale mode 360 × 4 / 3
        // = 480 wide and the full 360 high.
        assertEquals(480, PlayActivity.mRootParam.width);
        assertEquals(360, PlayActivity.mRootParam.height);

        player.findViewById(R.id.btn_aspect).performClick();
        // One click fills both dimensions, 640 by 360.
        assertEquals(640, PlayActivity.mRootParam.width);
        assertEquals(360, PlayActivity.mRootParam.height);
        player.findViewById(R.id.btn_aspect).performClick();
        // The next click keeps 4:3 at the full width, so the height is 640 × 3 / 4 = 480.
        assertEquals(640, PlayActivity.mRootParam.width);
        assertEquals(480, PlayActivity.mRootParam.height);
        // Three more clicks, five in all, bring the width back to 480.
        for (int i = 0; i < 3; i++) {
            player.findViewById(R.id.btn_aspect).performClick();
        }
        assertEquals(480, PlayActivity.mRootParam.width);
        assertNotEquals(640, PlayActivity.mRootParam.width);
    }
}
