/*
 * Drives FirstActivity's folder screen through ScreenTestBase. video() creates a real file in a
 * named folder and adds it to MediaStore, and start() launches the activity; the other helpers
 * read or press what is on screen. Videos are added before start(), because FirstActivity reads
 * MediaStore only when it loads. The tests cover grouping and counts, the permission request,
 * returning from a folder, multi-selection, delete, folder properties, the theme preference and
 * the ad counter.
 */
package com.zallevik.videoplayer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zallevik.videoplayer.Utils.Constant;
import com.zallevik.videoplayer.admob.AdUtils;
import com.zallevik.videoplayer.ui.activitys.FirstActivity;
import com.zallevik.videoplayer.ui.adapters.AlbumListAdapter;
import com.zallevik.videoplayer.ui.base.BaseThemedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FolderScreenTest extends ScreenTestBase {

    /**
     * list() is the folder RecyclerView; casting its adapter exposes the selection state.
     */
    private AlbumListAdapter adapter() {
        return (AlbumListAdapter) list().getAdapter();
    }

    @Test
    public void startListsFoldersWithTheirVideoCounts() throws Exception {
        // The third argument is the size in bytes, as the properties test shows. The videos are
        // added in mixed folder order to show that the screen regroups them.
        video("Movies", "b.mp4", 10, 1000, 640, 480);
        video("Camera", "c1.mp4", 10, 1000, 640, 480);
        video("Movies", "a.mp4", 10, 1000, 640, 480);
        video("0", "root.mp4", 10, 1000, 640, 480);
        video("Camera", "c2.mp4", 10, 1000, 640, 480);
        video("Camera", "c3.mp4", 10, 1000, 640, 480);
        start();

        // Six videos in three buckets collapse into three rows.
        assertEquals(3, list().getAdapter().getItemCount());
        // The folder named "0" shows as "Internal Memory" and comes first because '0' sorts before
        // 'C' in the bucket-name order of the query.
        assertEquals("Internal Memory", text(0, R.id.folder_name));
        assertEquals("1 Video", text(0, R.id.no_video));
        assertEquals("Camera", text(1, R.id.folder_name));
        assertEquals("3 Video", text(1, R.id.no_video));
        assertEquals("Movies", text(2, R.id.folder_name));
        assertEquals("2 Video", text(2, R.id.no_video));
        assertEquals(3, Constant.groups.size());
        // a.mp4 was added after b.mp4 yet comes first, so the folder's videos were sorted after
        // grouping.
        assertEquals("a.mp4", Constant.groups.get(2).getPathlist().get(0).title);
    }

    @Test
    public void startAsksForTheStoragePermissionFirst() throws Exception {
        video("Movies", "a.mp4", 10, 1000, 640, 480);
        // Built without granting the permission, unlike start().
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // READ_MEDIA_VIDEO is the TIRAMISU-and-later branch of FirstActivity's permission choice.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO}, request.requestedPermissions);
        // Nothing loads while the request is pending.
        assertEquals(0, list().getAdapter().getItemCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // Feeding back the same request code lets the REQUEST_STORAGE check pass, so the videos
        // load now.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("Movies", text(0, R.id.folder_name));
    }

    @Test
    public void comingBackFromAFolderListsEachFolderOnce() throws Exception {
        video("Movies", "a.mp4", 10, 1000, 640, 480);
        video("Camera", "b.mp4", 10, 1000, 640, 480);
        start();
        // The click hides the folder list and adds a video list; the back press below pops it
        // again.
        row(0).performClick();
        idle();
        activity.onBackPressed();
        idle();
        // A count of 2 shows the folders were not appended a second time, and the visibility check
        // shows the list was shown again.
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list().getVisibility());
    }

    @Test
    public void longPressTapAndSelectAllToggleTheSelection() throws Exception {
        video("Movies", "a.mp4", 10, 1000, 640, 480);
        video("Camera", "b.mp4", 10, 1000, 640, 480);
        video("Clips", "c.mp4", 10, 1000, 640, 480);
        start();
        // A long press enters selection mode: the bottom menu appears, the button area hides and
        // the row is highlighted.
        row(0).performLongClick();
        assertEquals(View.VISIBLE, view(R.id.lin_bottom_menu).getVisibility());
        assertEquals(View.GONE, view(R.id.lin_fab_button).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.selection_bg).getVisibility());

        // In selection mode a tap toggles a row: row 1 becomes selected and row 0 is deselected,
        // leaving one.
        row(1).performClick();
        row(0).performClick();
        assertEquals(1, adapter().getSelectedIds().size());
        assertEquals(View.GONE, row(0).findViewById(R.id.selection_bg).getVisibility());

        // Select-all works as a toggle: the first press selects all three folders and the second
        // clears them.
        click(R.id.menu_allselect);
        assertEquals(3, adapter().getSelectedCount());
        click(R.id.menu_allselect);
        assertEquals(0, adapter().getSelectedCount());
        // Clearing the selection also leaves selection mode.
        assertEquals(View.GONE, view(R.id.lin_bottom_menu).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.lin_fab_button).getVisibility());
    }

    @Test
    public void deleteRemovesTheSelectedFoldersAndTheirMediaStoreRows() throws Exception {
        File a1 = video("A", "a1.mp4", 10, 1000, 640, 480);
        File a2 = video("A", "a2.mp4", 10, 1000, 640, 480);
        File b = video("B", "b.mp4", 10, 1000, 640, 480);
        File c = video("C", "c.mp4", 10, 1000, 640, 480);
        start();
        // Selects A (row 0) and C (row 2) out of A, B and C.
        row(0).performLongClick();
        row(2).performClick();
        click(R.id.menu_delete);
        confirm();

        // Both of A's videos and C's lose their MediaStore rows and files, while B keeps both; the
        // groups shrink from 3 to 1.
        assertEquals(0, mediaStoreRows(a1) + mediaStoreRows(a2) + mediaStoreRows(c));
        assertEquals(1, mediaStoreRows(b));
        assertFalse(a1.exists() || a2.exists() || c.exists());
        assertTrue(b.exists());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("B", text(0, R.id.folder_name));
        assertEquals(1, Constant.groups.size());
        assertEquals(View.GONE, view(R.id.lin_bottom_menu).getVisibility());
    }

    @Test
    public void propertiesShowTheCountAndTotalSizeOfTheSelectedFolders() throws Exception {
        video("A", "a1.mp4", 1024, 1000, 640, 480);
        video("A", "a2.mp4", 512, 1000, 640, 480);
        video("B", "b.mp4", 100, 1000, 640, 480);
        video("C", "c.mp4", 1536, 1000, 640, 480);
        start();
        row(0).performLongClick();
        row(2).performClick();
        // Opens the properties dialog for A and C.
        click(R.id.menu_share);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("3 videos", ((TextView) dialog.findViewById(R.id.contain_name)).getText().toString());
        // Worked: A holds 1024 + 512 bytes and C holds 1536, 3072 bytes in all, which is 3 KB; B's
        // 100 bytes are not counted.
        assertEquals("3 KB", ((TextView) dialog.findViewById(R.id.totalsize_name)).getText().toString());
        // The buttons are back, so opening the dialog also left selection mode.
        assertEquals(View.VISIBLE, view(R.id.lin_fab_button).getVisibility());
    }

    @Test
    public void darkThemePreferencePicksTheDarkTheme() throws Exception {
        // commit() writes synchronously, so the preference is in place before start() creates the
        // activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("dark_theme", true).commit();
        start();
        TypedValue isLight = new TypedValue();
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, isLight, true);
        // isLightTheme resolving to 0 means the applied theme is dark.
        assertEquals(0, isLight.data);
        assertTrue(BaseThemedActivity.useDark);
    }

    @Test
    public void adsRunAgainstTheStandInWithoutShowingAnAd() throws Exception {
        start();
        AdUtils.counter = 2;
        // The cap of 500 calls makes a counter that never changes fail the assert below instead of
        // looping forever.
        for (int i = 0; i < 500 && AdUtils.counter == 2; i++) {
            new AdUtils(activity).LoadFullScreenVideoAd();
        }
        // The counter is expected back at 0 with no ad displayed.
        assertEquals(0, AdUtils.counter);
        assertFalse(AdUtils.isAdDisplay);
    }
}
