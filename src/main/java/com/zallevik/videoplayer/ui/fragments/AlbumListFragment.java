/*
 * Shows video albums in a one-column list, opens the last played video, and acts on a
 * multi-selection of albums. Albums arrive through bindVideoList into Datalist and are handed to
 * the static albumListAdapter, whose selected positions are read back as Datalist indices. The
 * delete action removes each selected album's files from storage and MediaStore, then drops the
 * album from Datalist, which is also published as Constant.groups. The share button instead totals
 * the video count and byte size of the selection in a Properties dialog. Cover taps are forwarded
 * to the listener set through registerForListener.
 */
package com.zallevik.videoplayer.ui.fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zallevik.videoplayer.MyApp;
import com.zallevik.videoplayer.R;
import com.zallevik.videoplayer.Utils.ConnectionDetector;
import com.zallevik.videoplayer.Utils.Constant;
import com.zallevik.videoplayer.Utils.preferences;
import com.zallevik.videoplayer.interfaces.LoadDataListFragmentView;
import com.zallevik.videoplayer.objects.AlbumDetailObject;
import com.zallevik.videoplayer.objects.VideoDataObject;
import com.zallevik.videoplayer.ui.activitys.FirstActivity;
import com.zallevik.videoplayer.ui.activitys.PlayActivity;
import com.zallevik.videoplayer.ui.adapters.AlbumListAdapter;
import com.zallevik.videoplayer.ui.adapters.ItemCoverClickLister;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AlbumListFragment extends Fragment implements LoadDataListFragmentView, ItemCoverClickLister {
    public static Animation startRotateAnimation;
    /**
     * Static, so every instance shares one reference, and each initView replaces it with a new
     * adapter bound to that fragment.
     */
    public static AlbumListAdapter albumListAdapter;
    LinearLayout lin_bottom_menu, lin_fab_button, lin_last_play, lin_video_cutter;
    ImageButton menu_allselect, menu_delete, menu_share;
    private AlbumListFragment context;
    private Context mContext;
    private boolean mUseBackKey;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Backing list of albums; its indices are the adapter positions used by selection, delete and
     * share. It only grows in bindVideoList and shrinks in the delete handler.
     */
    ArrayList<AlbumDetailObject> Datalist = new ArrayList<>();
    private RecyclerView album_recyclerview;
    private LinearLayout noMediaLayout;
    private MyListFragmentListener listener;
    /**
     * The string is stored under the argument key "fragment", so it survives the fragment being
     * recreated from its arguments.
     */
    public static AlbumListFragment newInstance(String str) {
        AlbumListFragment albumListFragment = new AlbumListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment", str);
        albumListFragment.setArguments(bundle);
        return albumListFragment;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getActivity();

    }
    /**
     * This must be called before any cover is tapped, or onCoverClick throws.
     */
    public void registerForListener(MyListFragmentListener listener) {
        this.listener = listener;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_album_list, container, false);

        mUseBackKey = true;
        mContext=getActivity();
        cd=new ConnectionDetector(getActivity());
        // Connectivity is sampled once, when the view is created, and not refreshed afterwards.
        isInternetPresent=cd.isConnectingToInternet();
        // The host must be FirstActivity; any other activity makes this cast throw
        // ClassCastException. This fragment is then handed to the activity as its click listener.
        FirstActivity firstActivity = (FirstActivity) getActivity();
        firstActivity.setClickListener(this);
        context=this;
        initView(view);


        setHasOptionsMenu(true);
        return view;
    }

    private void initView(View view) {
        lin_bottom_menu = view.findViewById(R.id.lin_bottom_menu);
        noMediaLayout = view.findViewById(R.id.noMediaLayout);
        lin_fab_button = view.findViewById(R.id.lin_fab_button);
        lin_last_play = view.findViewById(R.id.lin_last_play);
        lin_video_cutter = view.findViewById(R.id.lin_video_cutter);
        menu_allselect = view.findViewById(R.id.menu_allselect);
        menu_delete = view.findViewById(R.id.menu_delete);
        menu_share = view.findViewById(R.id.menu_share);
        // Must run after the three menu buttons are looked up above, because it attaches listeners
        // to them.
        onBottomMenuClickEvent();
        album_recyclerview = view.findViewById(R.id.album_recyclerview);
        album_recyclerview.setHasFixedSize(true);
        album_recyclerview.setItemViewCacheSize(20);
        album_recyclerview.setDrawingCacheEnabled(true);
        album_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        albumListAdapter = new AlbumListAdapter(this,mContext);
        albumListAdapter.setClickListener(this);
        album_recyclerview.setAdapter(albumListAdapter);
        // A span count of 1 turns the grid into a single-column list.
        final GridLayoutManager gridManager = new GridLayoutManager(mContext, 1);
        album_recyclerview.setLayoutManager(gridManager);

        lin_last_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last played video, or the first folder's first video when there is none
                if (Constant.groups.isEmpty()) return;
                // Saved indices into Constant.groups and into that group's path list.
                int group = preferences.getInt(mContext, Constant.LAST_GROUP_POSITON);
                int position = preferences.getInt(mContext, Constant.LAST_POSITON);
                // The group bound is tested first, so short-circuit || only calls get(group) on an
                // index below the size. For example, with 3 groups and a saved group of 5, both
                // indices fall back to 0.
                if (group >= Constant.groups.size() || position >= Constant.groups.get(group).getPathlist().size()) {
                    group = 0;
                    position = 0;
                }
                Intent mainViewIntent = new Intent(mContext, PlayActivity.class);
                mainViewIntent.putExtra("position", position);
                mainViewIntent.putExtra("group", group);
                mainViewIntent.putExtra("type", "lastplay");
                startActivity(mainViewIntent);
            }
        });
        lin_video_cutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Sets the starting visibility: with nothing selected, the bottom menu hides and the FAB
        // row shows.
        BottomMenuHandlar(getActivity());


    }
    public void onBottomMenuClickEvent() {

        menu_allselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Toggle: if the selected count equals the number of groups, everything is
                    // already selected and the selection is cleared; otherwise every index is
                    // selected.
                    if (albumListAdapter.getSelectedCount() == Constant.groups.size()) {
                        albumListAdapter.removeSelection();
                    } else {

                        for (int i = 0; i < Constant.groups.size(); i++) {
                            albumListAdapter.selectView(i, true);

                            // Visibility is re-evaluated after each selection, so once any item is
                            // selected the bottom menu is shown.
                            final boolean hasCheckedItems = albumListAdapter.getSelectedCount() > 0;
                            if (hasCheckedItems && lin_bottom_menu.getVisibility() == View.GONE)
                                lin_bottom_menu.setVisibility(View.VISIBLE);
                            else if (!hasCheckedItems && lin_bottom_menu.getVisibility() == View.VISIBLE)
                                lin_bottom_menu.setVisibility(View.GONE);
                            if (lin_bottom_menu.getVisibility() == View.VISIBLE) {

                            }
                        }
                    }

            }
        });


        menu_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                // set title
                alertDialogBuilder.setTitle(" Delete ");
                // set dialog message
                alertDialogBuilder
                        .setMessage("Are you sure?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Keys are adapter positions, which SparseBooleanArray keeps in
                                // ascending order.
                                SparseBooleanArray selected = albumListAdapter.getSelectedIds();

                                int[] position = new int[selected.size()];

                                StringBuilder result = new StringBuilder();
                                for (int i = 0; i < selected.size(); i++) {
                                    if (selected.valueAt(i)) {
                                        position[i] = selected.keyAt(i);
                                        result.append(selected.keyAt(i)).append(":");
                                    }
                                }
                                // Walks from the highest position down, so removing one album
                                // never shifts the index of one still to be removed. For example,
                                // positions 1 and 3 remove index 3 first, then index 1.
                                for (int i = position.length - 1; i >= 0; i--) {
                                    try {

                                        // Every file in the album that exists as a regular file
                                        // is deleted with its MediaStore row; each missing path
                                        // shows its own toast.
                                        for (int j=0;j<Datalist.get(position[i]).getPathlist().size();j++){
                                            File mOutPutFile = new File(Datalist.get(position[i]).getPathlist().get(j).path);
                                            if (mOutPutFile.exists() && mOutPutFile.isFile()) {

                                                deleteVideoFromMediaStore(mOutPutFile.getAbsolutePath());
                                            }else{
                                                Toast.makeText(mContext,"file not exits ",Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }catch (Exception e){
                                        Log.e("TAG", "onClick: errror "+e );
                                        // the album stays listed, as its files may remain
                                        Toast.makeText(mContext, "Can't delete " + Datalist.get(position[i]).getFoldername(), Toast.LENGTH_SHORT).show();
                                        continue;
                                    }

                                    // Reached only when the file loop for this album threw
                                    // nothing.
                                    Datalist.remove(position[i]);
                                    // Constant.groups now refers to the same list object, so later
                                    // removals show through it as well.
                                    Constant.groups = Datalist;
                                    // The adapter is given the whole shrunken list after each
                                    // single removal.
                                    albumListAdapter.AddAll(Datalist);

                                }
                                // The bottom menu is hidden after the batch whatever each album's
                                // outcome was.
                                lin_bottom_menu.setVisibility(View.GONE);

                                // The selection is cleared only while albums remain.
                                if (Datalist.size() > 0) {
                                    albumListAdapter.removeSelection();

                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();

            }
        });


        menu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SparseBooleanArray selected = albumListAdapter.getSelectedIds();

                int[] position = new int[selected.size()];
                final ArrayList<AlbumDetailObject> temp_array_play = new ArrayList<>();
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.valueAt(i)) {
                        position[i] = selected.keyAt(i);
                        result.append(selected.keyAt(i)).append(":");
                        temp_array_play.add(Datalist.get(i));
                    }
                }
                // datasize counts the videos and filesize sums their byte sizes, parsed from each
                // entry's size string. A non-numeric size throws NumberFormatException before the
                // dialog is built.
                int datasize = 0;
                long filesize = 0;
                for (int i = 0; i < position.length; i++) {
                    for (int j=0;j<Datalist.get(position[i]).getPathlist().size();j++){
                        filesize = filesize+Long.parseLong(Datalist.get(position[i]).getPathlist().get(j).size);
                    }

                    datasize = datasize + Datalist.get(position[i]).getPathlist().size();
                }

                MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                        .title("Properties")
                        .customView(R.layout.multiselectitem_detail_dialog, true)
                        .positiveText("Ok")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            }
                        })
                        .build();

                // Getting inflate view and init its views
                TextView txt_contains = (TextView) dialog.findViewById(R.id.contain_name);
                TextView txt_totalsize = (TextView) dialog.findViewById(R.id.totalsize_name);


                txt_contains.setText(datasize + " videos");
                txt_totalsize.setText(getFileSize(filesize));

                dialog.show();
                // After the dialog is shown, the selection is cleared and BottomMenuHandlar swaps
                // the bottom menu back for the FAB row.
                albumListAdapter.removeSelection();
                BottomMenuHandlar(mContext);

            }
        });

    }
    /**
     * Divides the byte count by the largest power of 1024 not above it and keeps at most one
     * decimal. For example, 1536 gives digitGroups 1 and "1.5 KB", 500 gives "500 B", and zero or
     * a negative size gives "0".
     */
    public static String getFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Wraps the path in a File for deleteFiles.
     */
    public void deleteVideoFromMediaStore(String videoPath) {
        File ff = new File(videoPath);
        deleteFiles(ff);

    }

    // Deletes the file and its MediaStore entry, retrying with the absolute path if the canonical one matched nothing
    public void deleteFiles(File file){

        // Takes the application context from MyApp instead of the fragment's own context.
        Context context =  MyApp.getInstance().getApplicationContext();

        final ContentResolver resolver = context.getContentResolver();

        String canonicalPath;
        try {
            // The canonical form resolves symlinks and relative parts; if resolving throws, the
            // absolute path is used instead.
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }

        // The external Files table spans all media types, so the video's row is matched on its
        // DATA path column.
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});

        // Zero rows means the canonical path matched nothing. The retry runs only when the
        // absolute path is a different string, since the same string would match nothing again.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                Log.e("TAG", "deleteFiles:--------- "+absolutePath );

            }
        }
        // The file on disk is deleted whatever the MediaStore calls returned, and the boolean
        // result of File.delete is not checked.
        file.delete();
    }


    private  void RefreshData() {

    }



    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Shows the bottom action menu and hides the FAB row while at least one album is selected, and
     * the reverse otherwise. It is called at setup and after the share dialog clears the
     * selection.
     */
    public void BottomMenuHandlar(Context context) {

        if (
                albumListAdapter.getSelectedCount() > 0
                ) {

            lin_bottom_menu.setVisibility(View.VISIBLE);
            lin_fab_button.setVisibility(View.GONE);

        } else {

            lin_bottom_menu.setVisibility(View.GONE);
            lin_fab_button.setVisibility(View.VISIBLE);

        }

        if (lin_bottom_menu.getVisibility() == View.VISIBLE) {
        }
    }

    @Override
    public void bindVideoList(List<AlbumDetailObject> videoList) {
        // Appends rather than replaces, so each call adds to what earlier calls bound; the adapter
        // then receives the whole list.
        Datalist.addAll(videoList);
        albumListAdapter.AddAll(Datalist);
    }

    @Override
    public void onCoverClick(View view, int position) {
        if (listener == null)
            throw new IllegalArgumentException("Please Pass Listener");
        listener.onItemClickedListener(position);
    }



}
