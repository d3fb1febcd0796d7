/*
 * Tests the video list screen for one folder by starting from the folder list and tapping the
 * "Movies" folder. From there it checks each row's fields, the saved choice of fields, selection,
 * deletion, sharing, sorting, the network stream dialog and the app's menu items. Each test begins
 * with openMovies. Sort and field choices pass through preferences, and deletions pass through
 * both the media rows and Constant.groups.
 */
package com.zallevik.videoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zallevik.videoplayer.Utils.Constant;
import com.zallevik.videoplayer.Utils.preferences;
import com.zallevik.videoplayer.ui.activitys.FirstActivity;
import com.zallevik.videoplayer.ui.activitys.PlayActivity;
import com.zallevik.videoplayer.ui.adapters.VideoListAdapter;
import com.zallevik.videoplayer.ui.fragments.AlbumListFragment;
import com.zallevik.videoplayer.ui.fragments.VideoListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoScreenTest extends ScreenTestBase {

    /**
     * Set by openMovies and kept so that tests can compare paths, URIs and file existence with
     * what the screen did.
     */
    private File a, b, c;

    /** Starts with folder "Movies" (a.mp4 200 B, b.mp4 300 B, c.mp4 100 B) and opens it. */
    private void openMovies() throws Exception {
        a = video("Movies", "a.mp4", 200, 65000, 640, 480);
        b = video("Movies", "b.mp4", 300, 3725000, 1280, 720);
        c = video("Movies", "c.mp4", 100, 1000, 320, 240);
        // A second folder with two videos means a sort has another group to reorder, and the
        // delete tests can show that the folder list keeps the other folder.
        video("Other", "x.mp4", 10, 1000, 640, 480);
        video("Other", "y.mp4", 20, 1000, 640, 480);
        start();
        // Row 0 of the folder list is "Movies", which the group_pos assertion of 0 relies on.
        row(0).performClick();
        idle();
    }

    private VideoListAdapter adapter() {
        return (VideoListAdapter) list().getAdapter();
    }

    /**
     * Taps the dialog's list items in the given order, so every tap toggles an item in a
     * multi-choice list. A dialog that closes on an item tap needs no positive-button click, which
     * is why the button is pressed only while the dialog is still showing.
     */
    private void choose(int... items) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        for (int position : items) {
            item(dialog.getRecyclerView(), position).performClick();
        }
        if (dialog.isShowing()) {
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
        }
        idle();
    }

    /**
     * Joins the shown names in adapter order, so "abc" means a, b, c with their extensions hidden.
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter().getItemCount(); i++) {
            names.append(text(i, R.id.video_name));
        }
        return names.toString();
    }

    @Test
    public void aTappedFolderShowsItsVideosWithTheirFields() throws Exception {
        openMovies();
        assertTrue(screen() instanceof VideoListFragment);
        assertEquals(0, screen().getArguments().getInt("group_pos"));
        assertEquals("abc", names());
        // The durations are in milliseconds: 65000 ms is 65 s, shown as "01:05", and 3725000 ms is
        // 1 h 2 min 5 s, shown as "1:02:05".
        assertEquals("01:05", text(0, R.id._time));
        assertEquals("1:02:05", text(1, R.id._time));
        assertEquals("300.0 B", text(1, R.id.size));
        // The expected date is cut to whole seconds, because the row's modification time carries
        // no milliseconds.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(a.lastModified() / 1000 * 1000)), text(0, R.id.date));
        assertEquals(View.GONE, row(0).findViewById(R.id.resolution).getVisibility());
        assertEquals(View.GONE, view(R.id.location).getVisibility());

        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof AlbumListFragment);
    }

    @Test
    public void fieldsChoiceIsSavedAndTheRowsFollowIt() throws Exception {
        // Runs each AsyncTask's work straight away on the calling thread, so the rows are rebuilt
        // before the assertions below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        openMovies();
        shadowOf(activity).clickMenuItem(R.id.fields);
        idle();
        // untick Thumbnail, Length and Size; tick File extension, Resolution and Location
        choose(0, 1, 5, 2, 3, 4);

        // Only items 2, 3 and 4 are left ticked after the toggles, and each index is saved
        // followed by a colon.
        assertEquals("2:3:4:", preferences.getMultiSelectedIndex(activity, Constant.MULTISELECTED_INDEX));
        assertEquals("a.mp4", text(0, R.id.video_name));
        assertEquals("640x480", text(0, R.id.resolution));
        assertEquals(View.GONE, row(0).findViewById(R.id._time).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.size).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.location).getVisibility());
        assertEquals(a.getParent(), ((TextView) view(R.id.location)).getText().toString());
    }

    @Test
    public void fieldsOnAFolderRestoredInANewProcessAreSaved() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        openMovies();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // a new process: no folders read and no list shown yet when the folder's screen comes back
        Constant.groups = new ArrayList<>();
        VideoListFragment.imagesListAdapter = null;
        activity = Robolectric.buildActivity(FirstActivity.class).setup(state).get();
        idle();
        shadowOf(activity).clickMenuItem(R.id.fields);
        idle();
        // Item 3 ticks Resolution. The field choice must still be saved and announced even though
        // no list was read in this process.
        choose(3);

        assertEquals("Data Change", ShadowToast.getTextOfLatestToast());
        assertEquals(3, preferences.getResolution(activity, "resolution"));
    }

    @Test
    public void longPressTapAndSelectAllToggleTheSelection() throws Exception {
        openMovies();
        // A long press starts selection with row 0 already chosen. The bottom toolbar replaces the
        // last-played bar, and each later tap adds its row.
        row(0).performLongClick();
        assertEquals(View.VISIBLE, view(R.id.toolbar_bottom).getVisibility());
        assertEquals(View.GONE, view(R.id.lin_last_play).getVisibility());
        row(1).performClick();
        assertEquals(2, adapter().getSelectedCount());

        // The first select-all selects all three videos. The second clears the selection and
        // leaves selection mode, which brings the last-played bar back.
        click(R.id.menu_allselect);
        assertEquals(3, adapter().getSelectedCount());
        click(R.id.menu_allselect);
        assertEquals(0, adapter().getSelectedCount());
        assertEquals(View.GONE, view(R.id.toolbar_bottom).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.lin_last_play).getVisibility());
    }

    @Test
    public void deleteRemovesTheSelectedVideosAndTheirMediaStoreRows() throws Exception {
        openMovies();
        row(0).performLongClick();
        // Selects a (row 0) and c (row 2), leaving b as the only survivor.
        row(2).performClick();
        click(R.id.menu_delete);
        confirm();

        assertEquals(0, mediaStoreRows(a) + mediaStoreRows(c));
        assertEquals(1, mediaStoreRows(b));
        assertFalse(a.exists() || c.exists());
        assertTrue(b.exists());
        assertEquals("b", names());
        // The folder's path list in Constant.groups also shrinks, which is why the folder list
        // reports "1 Video" after going back.
        assertEquals(1, Constant.groups.get(0).getPathlist().size());
        assertEquals(View.VISIBLE, view(R.id.lin_last_play).getVisibility());

        activity.onBackPressed();
        idle();
        assertEquals("1 Video", text(0, R.id.no_video));
    }

    @Test
    public void deletingEveryVideoGoesBackToTheFolderList() throws Exception {
        openMovies();
        row(0).performLongClick();
        click(R.id.menu_allselect);
        click(R.id.menu_delete);
        confirm();

        assertEquals(0, mediaStoreRows(a) + mediaStoreRows(b) + mediaStoreRows(c));
        assertTrue(screen() instanceof AlbumListFragment);
        // After every video is deleted the screen returns to the folder list by itself, and the
        // emptied Movies folder stays in row 0 with a count of zero.
        assertEquals("0 Video", text(0, R.id.no_video));
    }

    @Test
    public void shareSendsTheSelectedFiles() throws Exception {
        openMovies();
        row(1).performLongClick();
        // Rows 1 and 2 are b and c, and the stream list below must hold them in that same order.
        row(2).performClick();
        click(R.id.menu_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(Uri.fromFile(b), Uri.fromFile(c)), files);
        // Sharing also clears the selection.
        assertEquals(0, adapter().getSelectedCount());
    }

    @Test
    public void sortByOrdersThisFolderAndTheOthers() throws Exception {
        openMovies();
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.sort_by));
        shadowOf(activity).clickMenuItem(R.id.sort_by);
        idle();
        // Item 2 orders by size, largest first: b (300), a (200), c (100). The other folder is
        // reordered too, so y (20 B) comes before x (10 B).
        choose(2);
        assertEquals("bac", names());
        assertEquals(2, preferences.getSelectedIndex(activity, Constant.SELECTED_INDEX));
        assertEquals("y.mp4", Constant.groups.get(1).getPathlist().get(0).title);

        shadowOf(activity).clickMenuItem(R.id.sort_by);
        idle();
        // Item 0 restores name order.
        choose(0);
        assertEquals("abc", names());
    }

    @Test
    public void networkStreamChecksTheConnectionAndTheUrlThenPlays() throws Exception {
        openMovies();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The active network is kept so it can be put back later. Setting it to null makes the
        // connection check fail, so the dialog stays open and shows a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.NetworkStream);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText url = dialog.findViewById(R.id.et_url);
        url.setText("http://media.example/stream.mp4");
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("Your internet not connected", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        url.setText("not a url");
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("Video url is invalid.", ShadowToast.getTextOfLatestToast());

        // The dialog is opened again and a fresh one is read, because the valid-URL case must
        // start its own PlayActivity with the URL passed as the "url" extra.
        shadowOf(activity).clickMenuItem(R.id.NetworkStream);
        idle();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_url)).setText("http://media.example/stream.mp4");
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://media.example/stream.mp4", play.getStringExtra("url"));
    }

    @Test
    public void shareAppRateUsAndRemoveAd() throws Exception {
        openMovies();
        shadowOf(activity).clickMenuItem(R.id.shareus);
        // The share intent is wrapped in a chooser, and its text ends with the app's store id.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.zallevik.videoplayer"));

        shadowOf(activity).clickMenuItem(R.id.rate_us);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zallevik.videoplayer", rate.getDataString());

        shadowOf(activity).clickMenuItem(R.id.remove_ad);
        assertEquals("Coming soon...", ShadowToast.getTextOfLatestToast());
    }
}
