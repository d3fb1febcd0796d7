/*
 * Runs the folder screen. onCreate adds AlbumListFragment and registers this activity for its row
 * taps. onPostCreate then either loads the videos at once or asks for the storage permission and
 * loads them when the grant comes back. loadVideos reads the video rows of external MediaStore,
 * groups them by bucket id into AlbumDetailObject folders, sorts each folder, publishes the list
 * in Constant.groups and binds it to the view given through setClickListener. A tapped folder's
 * position travels as "group_pos" to a VideoListFragment laid over the hidden folder list.
 */
package com.zallevik.videoplayer.ui.activitys;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.zallevik.videoplayer.R;
import com.zallevik.videoplayer.Utils.Constant;
import com.zallevik.videoplayer.Utils.preferences;
import com.zallevik.videoplayer.interfaces.LoadDataListFragmentView;
import com.zallevik.videoplayer.objects.AlbumDetailObject;
import com.zallevik.videoplayer.objects.VideoDataObject;
import com.zallevik.videoplayer.ui.base.BaseThemedActivity;
import com.zallevik.videoplayer.ui.fragments.AlbumListFragment;
import com.zallevik.videoplayer.ui.fragments.MyListFragmentListener;
import com.zallevik.videoplayer.ui.fragments.VideoListFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The launcher. It holds the folder list, reads the videos from MediaStore once the storage
 * permission is granted, and opens a folder's video list over the folder list.
 */
public class FirstActivity extends BaseThemedActivity implements MyListFragmentListener {
    /**
     * The request code sent with the permission request; onRequestPermissionsResult checks it so
     * that results of other requests are ignored.
     */
    private static final int REQUEST_STORAGE = 1;
    /**
     * The view that loadVideos binds the folders to. It stays null until setClickListener is
     * called, so that call must come before any load.
     */
    private LoadDataListFragmentView albumListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        AlbumListFragment albumListFragment = AlbumListFragment.newInstance("album");
        // Row taps in the folder list come back to onItemClickedListener through this
        // registration.
        albumListFragment.registerForListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.container, albumListFragment).commit();
    }

    /**
     * Runs once, after the folder list's view exists.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // From TIRAMISU on, reading video rows takes READ_MEDIA_VIDEO; older releases use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            // The request is asynchronous. Its outcome arrives in onRequestPermissionsResult, and
            // until then the folder list stays empty.
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first result decides. A denial, or an empty
        // result from a cancelled dialog, loads nothing.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        }
    }

    public void setClickListener(LoadDataListFragmentView albumListView) {
        this.albumListView = albumListView;
    }

    /**
     * Groups the videos by folder into Constant.groups, each folder in the saved sort order, and
     * hands them to the folder list.
     */
    private void loadVideos() {
        ArrayList<AlbumDetailObject> groups = new ArrayList<>();
        // folders maps each bucket id to its folder for lookup, while groups keeps the folders in
        // the order they are first met.
        HashMap<String, AlbumDetailObject> folders = new HashMap<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        // A null projection returns every column. Sorting by bucket name makes groups come out in
        // folder-name order; for example, rows for Camera, Camera, Movies give [Camera, Movies].
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoDataObject video = new VideoDataObject();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
                // so every column read below must exist in the cursor.
                video.video_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                video.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                video.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                video.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                video.bucket_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                video.bucket_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                video.size = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                // DATE_MODIFIED is held in seconds. Multiplying by 1000 gives the milliseconds
                // that Date expects, e.g. 1700 becomes 1700000.
                video.date1 = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)) * 1000;
                video.date = dateFormat.format(new Date(video.date1));
                video.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                video.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                video.mime_type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                // The folder path is the video's parent directory, e.g. /x/Movies for
                // /x/Movies/a.mp4.
                video.folderpath = new File(video.path).getParent();

                // Folders are keyed by bucket id, not by name, so two directories with the same
                // display name stay separate. A new folder takes its name and path from its first
                // video.
                AlbumDetailObject folder = folders.get(video.bucket_id);
                if (folder == null) {
                    folder = new AlbumDetailObject();
                    folder.setBucket_id(video.bucket_id);
                    folder.setFoldername(video.bucket_name);
                    folder.setFolderPath(video.folderpath);
                    folder.setPathlist(new ArrayList<VideoDataObject>());
                    folders.put(video.bucket_id, folder);
                    groups.add(folder);
                }
                folder.getPathlist().add(video);
            }
            cursor.close();
        }
        // One comparator, chosen by the sort index saved in preferences, sorts each folder's
        // videos in place.
        Comparator<VideoDataObject> order = VideoListFragment.sortOrder(preferences.getSelectedIndex(this, Constant.SELECTED_INDEX));
        for (AlbumDetailObject folder : groups) {
            Collections.sort(folder.getPathlist(), order);
        }
        // PlayActivity's "lastplay" mode indexes this list by group position. Each load replaces
        // the whole list.
        Constant.groups = groups;
        // Throws NullPointerException if setClickListener has not run yet.
        albumListView.bindVideoList(groups);
    }

    /**
     * Shows the tapped folder's videos; the folder list stays, hidden, and back shows it again.
     */
    @Override
    public void onItemClickedListener(int position) {
        VideoListFragment videoListFragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("group_pos", position);
        videoListFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Hiding the folder list instead of replacing it keeps it and its loaded data. With
        // addToBackStack, back removes the video list and shows the folder list again without
        // another loadVideos.
        fragmentManager.beginTransaction()
                .hide(fragmentManager.findFragmentById(R.id.container))
                .add(R.id.container, videoListFragment)
                .addToBackStack(null)
                .commit();
    }
}
