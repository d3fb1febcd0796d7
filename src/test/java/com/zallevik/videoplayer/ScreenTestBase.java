/*
 * Gives screen tests a way to launch the app from FirstActivity over media files written to a
 * temporary folder, then read and drive whichever fragment sits in its container. The order is
 * fixed: emptyMediaStore runs before each test, video() adds files, and start() launches the
 * activity. After that, view(), list(), row() and text() look things up in the top fragment, while
 * click() and confirm() act on it and then drain the main looper.
 */
package com.zallevik.videoplayer;

import android.Manifest;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallevik.videoplayer.Utils.Constant;
import com.zallevik.videoplayer.ui.activitys.FirstActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, from FirstActivity, over a MediaStore that each test fills with
 * files of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    protected ActivityController<FirstActivity> controller;
    protected FirstActivity activity;

    @Before
    public void emptyMediaStore() {
        StartApp.registerMediaStore();
        // Constant.groups is static, so it is reset here so that each test starts with no folder
        // groups left over from an earlier one.
        Constant.groups = new ArrayList<>();
    }

    /**
     * Writes `bytes` zero bytes so the file's length equals the size under test, then records the
     * video's path, duration, width and height. For example, video("Movies", "a.mp4", 200, …)
     * creates <root>/Movies/a.mp4 with a length of 200.
     */
    protected File video(String folder, String name, int bytes, int duration, int width, int height) throws IOException {
        File dir = new File(storage.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[bytes]);
        StartApp.addVideo(file.getPath(), duration, width, height);
        return file;
    }

    protected FirstActivity start() {
        // The permission is granted before the activity is built, so the activity finds it already
        // held when it first reads media.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        controller = Robolectric.buildActivity(FirstActivity.class).setup();
        activity = controller.get();
        // setup() has already run create, start and resume; idling then runs the work those steps
        // posted to the main looper, such as fragment transactions.
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper, so effects that a click or lifecycle step
        // posted are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment on top of FirstActivity's container. */
    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected View view(int id) {
        // Searches only the top fragment's views, so this returns null for an id that the
        // fragment's layout does not contain.
        return screen().getView().findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Answers "Yes" to the latest "Are you sure?" dialog. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected RecyclerView list() {
        View list = view(R.id.album_recyclerview);
        // The folder list has the first id and the video list has the second, so one call serves
        // both screens.
        return (RecyclerView) (list != null ? list : view(R.id.Image_recyclerview2));
    }

    protected View row(int position) {
        return item(list(), position);
    }

    /** The laid-out item view at a position of a list. */
    protected static View item(RecyclerView list, int position) {
        // A RecyclerView only binds view holders once it has been measured and laid out, and
        // 480x2000 gives it room for these tests' rows. A position outside the laid-out area has
        // no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    protected int mediaStoreRows(File file) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()}, null)) {
            // The selection matches the _data column against the exact path, so the result is 1
            // while the video's row exists and 0 once it has been deleted.
            return cursor.getCount();
        }
    }
}
