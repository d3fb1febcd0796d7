/*
 * Shows one row per album folder in a RecyclerView, with its name, a video count taken from its
 * path list, and an icon tinted for the current theme. Selection is kept in a SparseBooleanArray
 * keyed by adapter position. A long press toggles a row, and while any row is selected a tap also
 * toggles instead of reaching the ItemCoverClickLister. Every selection change calls the
 * fragment's BottomMenuHandlar so it can refresh its menu.
 */
package com.zallevik.videoplayer.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallevik.videoplayer.R;
import com.zallevik.videoplayer.Utils.Utils;
import com.zallevik.videoplayer.objects.AlbumDetailObject;
import com.zallevik.videoplayer.ui.base.BaseThemedActivity;
import com.zallevik.videoplayer.ui.fragments.AlbumListFragment;
import com.zallevik.videoplayer.widgets.CustomTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows to display; replaced wholesale by AddAll.
     */
    ArrayList<AlbumDetailObject> data = new ArrayList<>();
    Context mContext;
    int oldLastOpen = 0;
    /**
     * True while at least one row is selected: selectView sets it and clears it when the count
     * drops to zero, and removeSelection resets it.
     */
    public boolean multi_select_flag = false;
    /**
     * Holds only true entries keyed by adapter position, so its size is the selected count;
     * positions never selected read back as false.
     */
    private SparseBooleanArray mSelectedItemsIds;
    AlbumListFragment activity;
    private Utils utils;

    /**
     * Sets only the context; the fragment, Utils and selection array are set only by the
     * two-argument constructor.
     */
    public AlbumListAdapter(Activity activity) {
        mContext = activity;

    }

    /**
     * Keeps the fragment so selection changes can call its BottomMenuHandlar, and starts with an
     * empty selection.
     */
    public AlbumListAdapter(AlbumListFragment activity, Context mContext) {
        this.mContext = mContext;
        this.activity = activity;
        utils = new Utils(mContext);
        mSelectedItemsIds = new SparseBooleanArray();
    }

    /**
     * Replaces the rows and redraws every item; the selection array is not cleared here, so its
     * keys keep pointing at the same positions in the new list.
     */
    public void AddAll(ArrayList<AlbumDetailObject> items) {
        data.clear();
        data.addAll(items);
        this.notifyDataSetChanged();
    }

    private ItemCoverClickLister clickListener;

    public void setClickListener(ItemCoverClickLister itemClickListener) {
        clickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_album_items, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        final ViewHolder holder = ((ViewHolder) baseHolder);
        // Any exception while filling name, count or tint is swallowed, so the selection state and
        // listeners below are still applied.
        try {
            // A folder name of "0" is shown as "Internal Memory"; the comparison ignores case.
            if (data.get(position).getFoldername().equalsIgnoreCase("0")){
                holder.folder_name.setText("Internal Memory");
            }else{
                holder.folder_name.setText(data.get(position).getFoldername());

            }
            // The count is the path list size, so a folder with three paths shows "3 Video".
            holder.No_of_video.setText(data.get(position).getPathlist().size() + " Video");
            // Light tint on the dark theme and dark tint otherwise, applied with SRC_IN so only
            // the icon's shape takes the colour.
            if (BaseThemedActivity.useDark) {
                holder.folder_img.setColorFilter(ContextCompat.getColor(mContext, R.color.tint_img_light), PorterDuff.Mode.SRC_IN);
            } else {
                holder.folder_img.setColorFilter(ContextCompat.getColor(mContext, R.color.tint_img_dark), PorterDuff.Mode.SRC_IN);
            }

        } catch (Exception e) {
        }
        // SparseBooleanArray.get returns a primitive false for absent keys, so after boxing,
        // unselected rows get their highlight hidden and recycled holders lose stale highlights.
        Boolean checked = mSelectedItemsIds.get(position);
        if (checked != null) {
            if (checked) {
                holder.selection_bg.setVisibility(View.VISIBLE);


            } else {
                holder.selection_bg.setVisibility(View.GONE);
            }
        }
        // The listener captures the bind-time position; each selection change calls
        // notifyDataSetChanged, which rebinds rows and refreshes that capture.
        holder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While selecting, taps toggle the row; otherwise the tap goes to the registered
                // listener, if one is set.
                if (multi_select_flag) {

                    toggleSelection(position);

                } else {
                    multi_select_flag = false;
                    if (clickListener != null) clickListener.onCoverClick(view, position);

                }
            }
        });

        holder.rootview.setOnLongClickListener(new View.OnLongClickListener() {

            // Called when the user long-clicks on someView
            @Override
            public boolean onLongClick(View view) {
                // A long press always toggles, which starts selection mode when nothing was
                // selected; returning true consumes the event so no click follows.
                toggleSelection(position);


                return true;
            }
        });
    }

    /**
     * Drops every selection at once, redraws all rows and lets the fragment refresh its bottom
     * menu.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag = false;
        activity.BottomMenuHandlar(mContext);

    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    /**
     * Adds a true entry or deletes the key rather than storing false, which keeps size() equal to
     * the selected count. Example: selecting position 3 gives size 1 and the flag true; toggling 3
     * again deletes it, size drops to 0 and the flag goes false.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
        if (!multi_select_flag) {
            multi_select_flag = true;
        }
        int count = getSelectedCount();
        if (count <= 0) {
            multi_select_flag = false;

        }
        activity.BottomMenuHandlar(mContext);
    }

    public void toggleSelection(int position) {
        // Absent keys read as false, so an unselected row becomes selected and a selected one is
        // removed.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    //Get total selected count
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    //Return all selected ids
    public SparseBooleanArray getSelectedIds() {

        // Returns the adapter's own array, so changes made by the caller alter the selection
        // directly.
        return mSelectedItemsIds;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row_album_items views once per holder and sets the root view as its own tag.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout rootview;
        LinearLayout selection_bg;
        CustomTextView folder_name;
        CustomTextView No_of_video;
        ImageView iv_check, folder_img;

        public ViewHolder(View view) {
            super(view);
            rootview = view.findViewById(R.id.rootview);
            selection_bg = view.findViewById(R.id.selection_bg);
            folder_name = view.findViewById(R.id.folder_name);
            No_of_video = view.findViewById(R.id.no_video);
            iv_check = view.findViewById(R.id.iv_check);
            folder_img = view.findViewById(R.id.folder_img);
            view.setTag(view);
        }
    }

    /**
     * Divides by 1024 for each unit and picks the largest unit whose value exceeds 1, shown with
     * one decimal in the default locale. Example: 1,572,864 bytes gives k 1536 and m 1.5, so "1.5
     * MB"; exactly 1024 bytes gives k 1.0, which is not above 1, so "1024.0 B".
     */
    public String humanReadableByteCount(long bytes) {
        double b = bytes;
        double k = bytes / 1024.0;
        double m = ((bytes / 1024.0) / 1024.0);
        double g = (((bytes / 1024.0) / 1024.0) / 1024.0);
        double t = ((((bytes / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        DecimalFormat dec = new DecimalFormat("0.0");
        String hrSize = "";
        if (t > 1) {
            hrSize = dec.format(t).concat(" TB");
        } else if (g > 1) {
            hrSize = dec.format(g).concat(" GB");
        } else if (m > 1) {
            hrSize = dec.format(m).concat(" MB");
        } else if (k > 1) {
            hrSize = dec.format(k).concat(" KB");
        } else {
            hrSize = dec.format(b).concat(" B");
        }
        return hrSize;
    }
}
