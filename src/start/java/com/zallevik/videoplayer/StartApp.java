/*
 * Runs FirstActivity headless under Robolectric against videos listed in a file, then prints the
 * visible folder rows and saves a PNG of the window. registerMediaStore must run before addVideo,
 * because the inserts go through the content resolver to the provider registered for "media". The
 * permission is granted before the activity is built, so onPostCreate loads the videos straight
 * away instead of requesting it.
 */
package com.zallevik.videoplayer;

import android.Manifest;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallevik.videoplayer.ui.activitys.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: runs FirstActivity under Robolectric, with the media provider stand-in holding
 * the videos listed in the file that -Dvideos names (a line each, tab-separated: path, duration in
 * ms, width, height), prints the folder list as the screen shows it and saves a screenshot to
 * -Dscreenshot (target/start.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Registers the media provider stand-in under the authority "media". */
    public static void registerMediaStore() {
        // "media" is the authority of MediaStore URIs, so the inserts to EXTERNAL_CONTENT_URI and
        // FirstActivity's query both reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Adds a video to MediaStore, as the media scanner would: name, folder, size and date from the file. */
    public static void addVideo(String path, int duration, int width, int height) {
        // Making the path absolute gives a bare name such as "a.mp4" a parent directory, which
        // getParentFile below needs.
        File file = new File(path).getAbsoluteFile();
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        // The hash of the lowercased parent path gives every file in one directory the same id,
        // which FirstActivity groups on; /x/Movies and /x/movies also share one.
        values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(file.getParent().toLowerCase().hashCode()));
        // length() is 0 for a file that does not exist.
        values.put(MediaStore.Video.Media.SIZE, file.length());
        // Milliseconds become seconds here and FirstActivity multiplies them back, so any
        // sub-second part is dropped.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.Video.Media.WIDTH, width);
        values.put(MediaStore.Video.Media.HEIGHT, height);
        // The MIME type comes from the extension: "clip.mp4" gives "video/mp4". A name without a
        // dot gets lastIndexOf -1, plus 1 gives 0, so the whole name is used.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/" + name.substring(name.lastIndexOf('.') + 1));
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void start() throws Exception {
        registerMediaStore();
        // The "videos" property must be set, since Paths.get(null) throws NullPointerException.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("videos")))) {
            String[] fields = line.split("\t");
            // Lines without exactly four fields, such as blank ones, are skipped. The numbers are
            // trimmed but the path is not, and a bad number throws NumberFormatException.
            if (fields.length == 4) {
                addVideo(fields[0], Integer.parseInt(fields[1].trim()), Integer.parseInt(fields[2].trim()), Integer.parseInt(fields[3].trim()));
            }
        }
        // This is the permission FirstActivity checks from TIRAMISU on; granting it first lets the
        // load happen in onPostCreate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Idling runs the main-thread work still queued, such as the fragment commit and the
        // list's layout, before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView folders = activity.findViewById(R.id.album_recyclerview);
        System.out.println("Folders:");
        // getChildCount counts only the rows laid out on screen, so folders below the visible area
        // are not printed.
        for (int i = 0; i < folders.getChildCount(); i++) {
            View row = folders.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.folder_name)).getText()
                    + "  (" + ((TextView) row.findViewById(R.id.no_video)).getText() + ")");
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String screenshot = System.getProperty("screenshot", "target/start.png");
        try (OutputStream out = new FileOutputStream(screenshot)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot);
    }
}
