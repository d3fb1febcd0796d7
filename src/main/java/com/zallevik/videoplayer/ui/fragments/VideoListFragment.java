/*
 * Shows the videos of one folder group, picked by the "group_pos" argument from Constant.groups,
 * in a vertical RecyclerView, and handles the actions on them. Selection state lives in the static
 * VideoListAdapter, and the bottom toolbar uses it to select all, delete or share the checked
 * items. Deletion removes each file and its MediaStore row, trims videoList and refreshes both
 * this adapter and AlbumListFragment's adapter. The options menu saves a sort choice that is
 * applied to this folder and the others, and saves the visible fields through the Song_Data task.
 * It also offers app sharing, a store link and a network stream dialog that opens PlayActivity.
 */
package com.zallevik.videoplayer.ui.fragments;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zallevik.videoplayer.MyApp;
import com.zallevik.videoplayer.R;
import com.zallevik.videoplayer.Utils.ConnectionDetector;
import com.zallevik.videoplayer.Utils.Constant;
import com.zallevik.videoplayer.Utils.preferences;
import com.zallevik.videoplayer.admob.AdUtils;
import com.zallevik.videoplayer.objects.VideoDataObject;
import com.zallevik.videoplayer.ui.activitys.PlayActivity;
import com.zallevik.videoplayer.ui.adapters.VideoListAdapter;
import com.zallevik.videoplayer.widgets.CustomTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListFragment extends Fragment {
    private boolean mUseBackKey;
    /**
     * The videos of the current group. initView replaces it with the group's list, and the sort
     * and delete code act on it in place, so adapter positions and indices here must stay in step.
     */
    ArrayList<VideoDataObject> videoList;
    Context mContext;
    private LinearLayout noMediaLayout;
    private ProgressBar images_loader;

    private RecyclerView Image_recyclerview;
    ConnectionDetector cd;
    boolean size = false;
    /**
     * Static, so onResume, Song_Data and the delete path can reach the same adapter and its
     * selection. It stays null until a non-empty folder has been shown.
     */
    public static VideoListAdapter imagesListAdapter;
    /**
     * Index into Constant.groups. It is passed to the adapter and to PlayActivity, and
     * shortFolderList uses it to skip the current folder.
     */
    int group_pos = 0;
    // toolbar bottom menu click implement
    RelativeLayout toolbar_bottom;
    ImageButton menu_allselect, menu_delete, menu_share;

    public CustomTextView tvLocation;
    Boolean isInternetPresent = false;
    LinearLayout lin_last_play;
    /**
     * Per-field flags that Song_Data sets from the saved field choice. The fields menu clears them
     * first, because the task only ever sets them to true.
     */
    boolean thumbnail, length, file_extention, resolution, location;

    /**
     * Starts with an empty list, so the size checks in initView still work when no arguments were
     * given.
     */
    public VideoListFragment() {
        videoList = new ArrayList<>();
    }

@Override
@Nullable
public View onCreateView(
        LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_video_list, container, false);
    setHasOptionsMenu(true);
    try {
        // Any exception thrown while the views are bound is swallowed here. The view is still
        // returned, and the ad load below still runs.
        mContext = getActivity();
        mUseBackKey = true;
        initView(view);
    } catch (Exception e) {

    }
    // A full-screen video ad is requested every time the view is created.
    AdUtils ads = new AdUtils(getActivity());
    ads.LoadFullScreenVideoAd();
    return view;
}

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is refreshed when the fragment comes back, for example after a PlayActivity
        // started from here, so rows show any state changed meanwhile.
        if (imagesListAdapter != null) {
            imagesListAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {
        tvLocation = view.findViewById(R.id.location);
        lin_last_play = view.findViewById(R.id.lin_last_play);
        images_loader = view.findViewById(R.id.images_loader);
        noMediaLayout = view.findViewById(R.id.noMediaLayout);
        Image_recyclerview = view.findViewById(R.id.Image_recyclerview2);
        // The list and the bottom toolbar start hidden. The list is shown only when the group has
        // videos, and the toolbar only while items are selected.
        Image_recyclerview.setVisibility(View.GONE);
        toolbar_bottom = view.findViewById(R.id.toolbar_bottom);
        toolbar_bottom.setVisibility(View.GONE);
        menu_allselect = view.findViewById(R.id.menu_allselect);
        menu_delete = view.findViewById(R.id.menu_delete);
        menu_share = view.findViewById(R.id.menu_share);
        onBottomMenuClickEvent();
        try {
            cd = new ConnectionDetector(getActivity());
            isInternetPresent = cd.isConnectingToInternet();
            mContext = getActivity();
            // Without arguments videoList stays the empty list from the constructor, and the "No
            // any data" toast is shown below.
            if (getArguments() != null) {
                videoList = new ArrayList<>();
                group_pos = getArguments().getInt("group_pos", 0);
                // The list object is taken from the group at group_pos, which is read with a
                // default of 0.
                videoList = Constant.groups.get(group_pos).getPathlist();

            }
        } catch (Exception e) {

        }
        Log.e("TAG", "lin_video_cutter: " + videoList.size() + " ?? " + group_pos);
        if (videoList != null && videoList.size() > 0) {
            // A new adapter is built for each view creation and stored in the static field,
            // replacing the one left by any earlier folder.
            imagesListAdapter = new VideoListAdapter(VideoListFragment.this, mContext);

            Image_recyclerview.setAdapter(imagesListAdapter);
            Image_recyclerview.setVisibility(View.VISIBLE);

            imagesListAdapter.AddAll(videoList, group_pos);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            Log.e("TAGG", " set Adapter :-------------- ");
            Image_recyclerview.setLayoutManager(linearLayoutManager);
            // The location label shows the parent directory of the first video, for example
            // "/sdcard/Movies" for "/sdcard/Movies/a.mp4".
            tvLocation.setText(new File(videoList.get(0).path).getParent().toString());
            // Song_Data stores 4 under "location" only when the Location field (index 4) was
            // chosen, and 50 otherwise. So the label is shown only when that field is on.
            if (preferences.getLocation(mContext, "location") == 4) {
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.GONE);
            }

        } else {
            Toast.makeText(getActivity(), "No any data", Toast.LENGTH_SHORT).show();
        }
        // play the folder's last played video, or its first when none of its titles matches
        lin_last_play.setOnClickListener(view1 -> {
            Log.e("TAG", "onBindViewHolder: " + videoList.size());
            // The stored value for each video's bucket_name is compared with the video's title.
            // The first match is played from its index. If nothing matches, the last pass starts
            // playback at index 0, and an empty list starts nothing.
            for (int i = 0; i < videoList.size(); i++) {
                Log.e("TAG", "onBindViewHolder: " + preferences.getSettings(mContext, videoList.get(i).bucket_name) + "   >   " + videoList.get(i).title + " >> " + i);
                if (preferences.getSettings(mContext, videoList.get(i).bucket_name).equals(videoList.get(i).title)) {
                    Log.e("TAG", "onClick:------ " + group_pos);
                    Toast.makeText(getActivity(), "start", Toast.LENGTH_SHORT).show();
                    Intent mainViewIntent = new Intent(mContext, PlayActivity.class);
                    mainViewIntent.putExtra("position", i);
                    mainViewIntent.putExtra("group", group_pos);

                    mainViewIntent.putExtra("type", "lastplay");

                    // Request code 200 identifies this launch in onActivityResult. The "lastplay"
                    // type and the group index tell PlayActivity which list to play from.
                    startActivityForResult(mainViewIntent, 200);
                    break;

                } else if (i == videoList.size() - 1) {
                    Log.e("TAG", "onClick:------ 0000000000");

                    Toast.makeText(getActivity(), "start", Toast.LENGTH_SHORT).show();
                    Intent mainViewIntent = new Intent(mContext, PlayActivity.class);
                    mainViewIntent.putExtra("position", 0);
                    mainViewIntent.putExtra("group", group_pos);
                    mainViewIntent.putExtra("type", "lastplay");
                    startActivityForResult(mainViewIntent, 200);
                    break;

                }


            }
        });
    }

    //bottom menu click
    public void onBottomMenuClickEvent() {
        menu_allselect.setOnClickListener(v -> {
            // Tapping when every row is already selected clears the selection, so the button
            // toggles between all and none.
            if (imagesListAdapter.getSelectedCount() == videoList.size()) {
                imagesListAdapter.removeSelection();
            } else {
                for (int i = 0; i < videoList.size(); i++) {
                    // Only rows whose view type is 1 are selected. After each row the toolbar is
                    // shown or hidden to match whether anything is selected.
                    if (videoList.get(i).getViewType() == 1) {
                        imagesListAdapter.selectView(i, true);
                    }
                    boolean hasCheckedItems = imagesListAdapter.getSelectedCount() > 0;

                    if (hasCheckedItems && toolbar_bottom.getVisibility() == View.GONE) {
                        toolbar_bottom.setVisibility(View.VISIBLE);
                    } else if (!hasCheckedItems && toolbar_bottom.getVisibility() == View.VISIBLE) {
                        toolbar_bottom.setVisibility(View.GONE);
                    }
                    if (toolbar_bottom.getVisibility() == View.VISIBLE) {

                    }
                }
            }
        });

        menu_delete.setOnClickListener(v -> {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

            //set title
            alertDialogBuilder.setTitle(" Delete ");
            //set message
            alertDialogBuilder.setMessage("Are you sure?");
            //set positive button
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Keys of the adapter's SparseBooleanArray are list positions. They come in
                    // ascending order, so position[] is sorted low to high for the deletion loop
                    // below.
                    SparseBooleanArray selected = imagesListAdapter.getSelectedIds();
                    int[] position = new int[selected.size()];
                    ArrayList<VideoDataObject> temp_array_play = new ArrayList<>();
                    StringBuilder message = new StringBuilder();
                    for (int i = 0; i < selected.size(); i++) {

                        if (selected.valueAt(i)) {
                            position[i] = selected.keyAt(i);
                            message.append(selected.keyAt(i));
                            message.append(":");
                            temp_array_play.add(videoList.get(position[i]));
                            Log.e("selecteditem", String.valueOf(videoList.get(position[i]).path));
                        }
                    }

                    // Area of deletion

                    for (int i = position.length - 1; i >= 0; i--) {
                        try {

                            File file = new File(videoList.get(position[i]).path);
                            // The file and its MediaStore row are deleted only for paths that exist
                            // as regular files, so directories and missing paths are skipped. An
                            // item that fails stays in the list, and the rest go on.
                            if (file.exists() && file.isFile()) {
                                deleteVideoFromMediaStore(videoList.get(position[i]).path);
                            }

                        } catch (Exception e) {
                            Toast.makeText(mContext, "Can't delete " + videoList.get(position[i]).title, Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        // An item reaches this line when its file was missing or was not a regular
                        // file, as well as when it was deleted. In each case it is taken out of
                        // the list.
                        videoList.remove(position[i]);
                    }
                    // The adapter is given the trimmed list again, so its rows match videoList
                    // before the selection is cleared.
                    imagesListAdapter.AddAll(videoList, group_pos);
                    // the folder list shows the folder's new count
                    if (AlbumListFragment.albumListAdapter != null) {
                        AlbumListFragment.albumListAdapter.notifyDataSetChanged();
                    }
                    //hide button bottom menu
                    toolbar_bottom.setVisibility(View.GONE);
                    // If the folder is now empty, the fragment leaves itself through the back
                    // stack instead of showing an empty list.
                    if (videoList.size() > 0) {
                        imagesListAdapter.removeSelection();
                    } else {
                        getFragmentManager().popBackStack();
                    }
                }
            });

            // This runs when the delete button is tapped, before the dialog appears. It re-sorts
            // videoList with the saved order and pushes it to the adapter.
            shorArraylist(videoList);

            //set negative button
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                }
            });

            //create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            //show alert dialog
            alertDialog.show();
        });
        menu_share.setOnClickListener(view -> {

            SparseBooleanArray selected = imagesListAdapter.getSelectedIds();
            // Sized by the number of selection entries, which are visited in ascending key order.
            int[] position = new int[selected.size()];
            ArrayList<VideoDataObject> temp_array_play = new ArrayList<>();
            StringBuilder message = new StringBuilder();
            for (int i = 0; i < selected.size(); i++) {

                if (selected.valueAt(i)) {
                    position[i] = selected.keyAt(i);
                    message.append(selected.keyAt(i));
                    message.append(":");
                    temp_array_play.add(videoList.get(i));
                }
            }


            final Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("video/*");

            ArrayList<Uri> imageUriArray = new ArrayList<>();

            for (int i = 0; i < position.length; i++) {
                String path = videoList.get(position[i]).path;

                Log.e("path", path);
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                imageUriArray.add(uri);
                Log.e("usi path", String.valueOf(uri));
                // The same growing list is put again on each pass, so the extra holds every Uri
                // once the loop ends.
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
            }
            getActivity().startActivity(Intent.createChooser(shareIntent, "share Video!"));
            // The selection is cleared as soon as the chooser starts, and BottomMenuHandlar then
            // hides the toolbar and shows the last-play button again.
            imagesListAdapter.removeSelection();
            BottomMenuHandlar(getActivity());
        });
    }


    /**
     * Only wraps the path in a File for deleteFiles, which removes both the index row and the
     * file.
     */
    public void deleteVideoFromMediaStore(String Path) {
        File filed = new File(Path);
        deleteFiles(filed);

    }

    /**
     * Deletes the MediaStore row whose DATA column matches the path, then the file. The canonical
     * form, with symlinks and ".." resolved, is tried first. The absolute form is tried only when
     * nothing matched and the two strings differ, because the index may have stored either one.
     */
    public void deleteFiles(File file) {
        // The content resolver comes from the application context obtained through MyApp rather
        // than from this fragment.
        Context context = MyApp.getInstance().getApplicationContext();
        ContentResolver contentResolver = context.getContentResolver();
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }
        // The "external" Files collection covers every media type, so a single delete by path
        // reaches the video's row.
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
        // The file is deleted after its MediaStore row.
        file.delete();
    }


    private void RefreshData() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_video_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.sort_by:
                // The chosen index is saved first, because shorArraylist and shortFolderList both
                // read the order back from preferences.
                new MaterialDialog.Builder(mContext)
                        .title("Sort by")
                        .items(R.array.sort_by)
                        .itemsCallbackSingleChoice(preferences.getSelectedIndex(mContext, "selected_index"), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                preferences.saveSelectedIndex(mContext, "selected_index", which);
                                shorArraylist(videoList);
                                // The adapter is set on the RecyclerView again after the sort, so
                                // the list is rebuilt from the new order.
                                Image_recyclerview.setAdapter(imagesListAdapter);
                                shortFolderList();
                                imagesListAdapter.notifyDataSetChanged();
                                return true;
                            }
                        })
                        .show();
                break;

            case R.id.fields:
                // The flags are cleared before the dialog opens, because Song_Data only sets them
                // to true for the chosen fields.
                thumbnail = false;
                length = false;
                file_extention = false;
                resolution = false;
                location = false;
                size = false;


                String selectedsort = preferences.getMultiSelectedIndex(getActivity(), "multiselected_index");
                // The saved field choice is a colon-separated list of indices, such as "0:1:5".
                // The values parsed here preselect those items in the dialog.
                String tokens[] = selectedsort.split(":");
                Integer intList[] = new Integer[tokens.length];
                for (int i = 0; i < tokens.length; i++) {
                    if (tokens[i] != null) {
                        intList[i] = Integer.parseInt(tokens[i]);
                    }

                }
                new MaterialDialog.Builder(mContext)
                        .title("Fields")
                        .items(R.array.fields)
                        .itemsCallbackMultiChoice(intList, new MaterialDialog.ListCallbackMultiChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                StringBuilder str = new StringBuilder();
                                // Through alwaysCallMultiChoiceCallback this runs on every toggle.
                                // The string grows one index at a time and is saved at each step,
                                // so the last save holds all of them. For example, 0 and 3 give
                                // "0:3:".
                                if (which.length > 0) {
                                    for (int i = 0; i < which.length; i++) {
                                        str.append(which[i]).append(":");
                                        String selected = str.toString();
                                        preferences.saveMultiSelectedIndex(getActivity(), "multiselected_index", selected);
                                    }
                                } else {
                                    // Clearing every item stores the default fields 0, 1 and 5
                                    // instead of an empty string.
                                    String selected = "0:1:5";
                                    preferences.saveMultiSelectedIndex(getActivity(), "multiselected_index", selected);
                                }

                                return true;
                            }
                        }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the Ok button applies the choice. Song_Data turns the saved string
                        // into the per-field preferences and refreshes the lists.
                        new Song_Data().execute();
                        dialog.dismiss();
                    }
                })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        })
                        .alwaysCallMultiChoiceCallback()
                        .positiveText("Ok")
                        .negativeText("Cancle")
                        .show();
                break;

            case R.id.settings:
                break;

            case R.id.shareus:
                // The share text carries the app's store page address, built from this package's
                // name.
                String shareBody = "Video Player Open it in Google Play Store to Download the Application \n https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;

            case R.id.rate_us:
                String url = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.about_us:
                break;

            case R.id.remove_ad:
                Toast.makeText(getActivity(), "Coming soon...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.NetworkStream:
                OpenNetworkStreamDialog();
                break;

        }
        // Every handled item still falls through to the superclass result rather than returning
        // true.
        return super.onOptionsItemSelected(item);
    }



    /**
     * Turns the saved field choice into one preference per field, then updates the views. It runs
     * in the background, and its views are touched only in onPostExecute, on the main thread.
     */
    public class Song_Data extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... strings) {

            String selectedsort = preferences.getMultiSelectedIndex(mContext, "multiselected_index");
            // split drops trailing empty strings, so "0:3:" yields the tokens "0" and "3".
            String tokens[] = selectedsort.split(":");
            Integer intList[] = new Integer[tokens.length];
            for (int i = 0; i < tokens.length; i++) {
                if (tokens[i] != null) {
                    intList[i] = Integer.parseInt(tokens[i]);
                    // Each chosen field stores its own index as its value. For example, token 4
                    // stores 4 under "location", which is the value initView and onPostExecute
                    // test for.
                    if (intList[i] == 0) {
                        preferences.saveThumbnail(mContext, "thumbnail", intList[i]);
                        thumbnail = true;

                    } else if (intList[i] == 1) {
                        length = true;
                        preferences.saveLength(mContext, "length", intList[i]);


                    } else if (intList[i] == 2) {
                        file_extention = true;
                        preferences.saveFileExtention(mContext, "file_extention", intList[i]);

                    } else if (intList[i] == 3) {
                        resolution = true;
                        preferences.saveResolution(mContext, "resolution", intList[i]);

                    } else if (intList[i] == 4) {
                        location = true;
                        preferences.saveLocation(mContext, "location", intList[i]);

                    } else if (intList[i] == 5) {
                        size = true;
                        preferences.saveSize(mContext, "size", intList[i]);


                    }

                }

            }

            // fields that were not selected get their "off" value
            if (!thumbnail) {
                preferences.saveThumbnail(mContext, "thumbnail", 10);

            }
            if (!length) {
                preferences.saveLength(mContext, "length", 20);

            }
            if (!file_extention) {
                preferences.saveFileExtention(mContext, "file_extention", 30);

            }
            if (!resolution) {
                preferences.saveResolution(mContext, "resolution", 40);

            }
            if (!location) {
                preferences.saveLocation(mContext, "location", 50);

            }
            if (!size) {
                preferences.saveSize(mContext, "size", 60);

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getActivity(), "Data Change", Toast.LENGTH_SHORT).show();
            // The location label follows the choice that was just saved, so it is shown only when
            // the stored value is the Location index 4.
            if (preferences.getLocation(mContext, "location") == 4) {
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.GONE);
            }
            // No list adapter exists until a folder with videos has been shown.
            if (imagesListAdapter != null) {
                imagesListAdapter.notifyDataSetChanged();
            }

            // The folder list is refreshed too, so its rows pick up the new field settings.
            if (AlbumListFragment.albumListAdapter != null) {
                AlbumListFragment.albumListAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * The order of a sort_by choice: name A to Z, newest first, largest first or longest first.
     */
    public static Comparator<VideoDataObject> sortOrder(int sortIndex) {
        // Index 1 sorts by date1, newest first. Index 2 parses size strings as longs, so "900"
        // sorts before "1200" does not happen and 1200 comes first. Index 3 sorts by duration,
        // longest first. Any other index sorts by title, ignoring case.
        switch (sortIndex) {
            case 1:
                return (a, b) -> Long.compare(b.date1, a.date1);
            case 2:
                // The sizes are compared as numbers, not as text. "900" against "1200" puts 1200
                // first, where a text comparison would put "900" first. A size that is not numeric
                // throws NumberFormatException during the sort.
                return (a, b) -> Long.compare(Long.parseLong(b.size), Long.parseLong(a.size));
            case 3:
                return (a, b) -> Integer.compare(b.duration, a.duration);
            default:
                return (a, b) -> a.title.compareToIgnoreCase(b.title);
        }
    }

    /**
     * Sorts the given list in place with the saved order and then hands it to the adapter.
     * imagesListAdapter must therefore already exist.
     */
    public void shorArraylist(ArrayList<VideoDataObject> allFileDatas) {
        Collections.sort(allFileDatas, sortOrder(preferences.getSelectedIndex(mContext, "selected_index")));
        imagesListAdapter.AddAll(allFileDatas, group_pos);
    }

    // sorts every other folder the same way, so the next folder opens in that order
    public void shortFolderList() {
        Comparator<VideoDataObject> order = sortOrder(preferences.getSelectedIndex(mContext, "selected_index"));
        for (int i = 0; i < Constant.groups.size(); i++) {
            // The current folder is skipped, because shorArraylist has already sorted its list.
            if (i != group_pos) {
                Collections.sort(Constant.groups.get(i).getPathlist(), order);
            }
        }
    }

    /**
     * Builds a readable device name. The manufacturer is dropped when the model already starts
     * with it; this check is case-sensitive. For example, manufacturer "abc" and model "X1" give
     * "Abc X1", while model "abc X1" gives "Abc X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;

        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter after the start or after any whitespace, and leaves every other
     * character as it is. For example, "abc def-ghi" becomes "Abc Def-ghi". Null and empty input
     * are returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // A leading non-letter does not use up the capital, so "1abc" becomes "1Abc".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    public void OpenNetworkStreamDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_network_stream);
        TextView view1 = dialog.findViewById(R.id.text);
        final EditText eturl = dialog.findViewById(R.id.et_url);
        TextView dialogButtonOK = dialog.findViewById(R.id.dialogButtonOK);
        TextView dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);


        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked on each OK tap, not when the dialog opens. Without a
                // connection the dialog stays open so the URL can be retried.
                cd = new ConnectionDetector(getActivity());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    String VIDEO_PATH = eturl.getText().toString();
                    // A valid URL is passed to PlayActivity as the "url" extra. Whether the URL is
                    // valid or not, the dialog closes once a connection is present.
                    if (isValidURL(VIDEO_PATH)) {
                        Toast.makeText(getActivity(), "strat,", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(mContext, PlayActivity.class).putExtra("url", VIDEO_PATH));
                    } else {
                        Toast.makeText(mContext, "Video url is invalid.", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, "Your internet not connected", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Null and empty input are rejected here. Any other string goes to URLUtil.isValidUrl, which
     * accepts it only if it starts with a scheme prefix that URLUtil knows.
     */
    public static boolean isValidURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return URLUtil.isValidUrl(url);
    }
    /**
     * Keeps the bottom toolbar and the last-play button mutually exclusive. While anything is
     * selected the toolbar shows and the button hides, and the reverse holds when nothing is
     * selected.
     */
    public void BottomMenuHandlar(Context activity) {
        if (imagesListAdapter.getSelectedCount() > 0) {
            toolbar_bottom.setVisibility(View.VISIBLE);
            lin_last_play.setVisibility(View.GONE);
        } else {
            toolbar_bottom.setVisibility(View.GONE);
            lin_last_play.setVisibility(View.VISIBLE);
        }
        if (toolbar_bottom.getVisibility()==View.VISIBLE){

        }
    }
}
