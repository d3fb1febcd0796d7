/*
 * Binds a folder's videos to RecyclerView rows. Each row shows a Glide-loaded thumbnail or a
 * default image, the title, and an optional duration, resolution and size, with each part switched
 * by a value read from preferences. Selection works as in the album adapter: a SparseBooleanArray
 * keyed by position, toggled by long press and by taps while any row is selected, with each change
 * reported to the fragment's BottomMenuHandlar. An ordinary tap sends the whole list, the tapped
 * position and the group index from AddAll to PlayActivity.
 */
package com.zallevik.videoplayer.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zallevik.videoplayer.R;
import com.zallevik.videoplayer.Utils.Utils;
import com.zallevik.videoplayer.Utils.preferences;
import com.zallevik.videoplayer.objects.VideoDataObject;
import com.zallevik.videoplayer.ui.activitys.PlayActivity;
import com.zallevik.videoplayer.ui.fragments.VideoListFragment;
import com.zallevik.videoplayer.widgets.CustomTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared against each item's getViewType(); HEADER and ADVERTIZE share the value 2, and only
     * VIEW_TYPE_ITEM gets a layout below.
     */
    public final int VIEW_TYPE_ITEM = 1;
    public final int VIEW_TYPE_HEADER = 2;
    public final int VIEW_TYPE_ADVERTIZE = 2;
    private final ArrayList<VideoDataObject> filesData = new ArrayList<>();
    private final Context mContext;
    private final Utils utils;
    public boolean multi_select_flag = false;
    /**
     * Group index given with the last AddAll and passed to PlayActivity as the "group" extra.
     */
    int group_pos = 0;
    VideoListFragment activity;
    /**
     * Only true entries, keyed by adapter position, so its size is the selected count.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public VideoListAdapter(VideoListFragment activity, Context mContext) {
        this.mContext = mContext;
        this.activity = activity;
        utils = new Utils(mContext);
        mSelectedItemsIds = new SparseBooleanArray();
        // Stable ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    /**
     * Replaces the list, redraws all rows and records the group index; the selection array is left
     * as it is.
     */
    public void AddAll(ArrayList<VideoDataObject> items, int group_pos) {
        filesData.clear();
        filesData.addAll(items);
        this.notifyDataSetChanged();
        this.group_pos = group_pos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        // Only VIEW_TYPE_ITEM inflates a row, using parent for layout params without attaching;
        // for any other type viewHolder stays null.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View v = inflater.inflate(R.layout.row_video_item, parent, false);
                viewHolder = new DataViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                final VideoDataObject data = filesData.get(position);
                final DataViewHolder Dataholder = (DataViewHolder) holder;
                // Thumbnail value 0 loads the real frame through Glide; any other value shows only
                // the default image.
                if (preferences.getThumbnail(mContext, "thumbnail") == 0) {
                    Dataholder.thumbnail.setVisibility(View.VISIBLE);
                    Dataholder.default_image.setVisibility(View.GONE);
                    try {
                        // The default image shows while Glide loads, overriding the two lines
                        // above; either listener callback then swaps to the thumbnail view.
                        Dataholder.default_image.setVisibility(View.VISIBLE);
                        Dataholder.thumbnail.setVisibility(View.GONE);
                        Uri uri = Uri.fromFile(new File(data.path));
                        // On failure the black colour is the error drawable, so a failed row shows
                        // the thumbnail view in black. Returning false from both callbacks lets
                        // Glide still place the result or the error drawable into the view.
                        Glide.with(mContext).load(uri).centerCrop().error(R.color.black).
                                listener(new RequestListener<Uri, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        Dataholder.default_image.setVisibility(View.GONE);
                                        Dataholder.thumbnail.setVisibility(View.VISIBLE);

                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        Dataholder.default_image.setVisibility(View.GONE);
                                        Dataholder.thumbnail.setVisibility(View.VISIBLE);

                                        return false;
                                    }
                                }).crossFade().into(Dataholder.thumbnail);
                    } catch (Exception e) {

                    }
                } else {
                    Dataholder.thumbnail.setVisibility(View.GONE);
                    Dataholder.default_image.setVisibility(View.VISIBLE);

                }

                // Length value 1 shows the duration formatted by getDuration, for example 65,000
                // ms as "01:05".
                if (preferences.getLength(mContext, "length") == 1) {
                    Dataholder.duratio.setVisibility(View.VISIBLE);
                    Dataholder.duratio.setText(getDuration(filesData.get(position).duration));
                } else {
                    Dataholder.duratio.setVisibility(View.GONE);
                }
                // File-extension value 2 keeps the extension and strips only a leading dot.
                // replaceFirst takes a regex, but the name starts with a dot, so the first match
                // is that dot: ".clip.mp4" becomes "clip.mp4".
                if (preferences.getFileExtention(mContext, "file_extention") == 2) {
                    String name = filesData.get(position).title;
                    if (name.startsWith(".")) {
                        name = name.replaceFirst(".", "");
                    }
                    Dataholder.video_name.setText(name);
                } else {
                    // Otherwise the text from the last dot on is cut when a dot occurs after the
                    // first character: "clip.v2.mp4" shows "clip.v2", while ".clip.mp4" keeps its
                    // full name because indexOf gives 0.
                    String name = filesData.get(position).title;
                    if (name.indexOf(".") > 0) {
                        name = name.substring(0, name.lastIndexOf("."));
                    }
                    Dataholder.video_name.setText(name);
                }
                // Resolution value 3 shows width and height, for example "1920x1080".
                if (preferences.getResolution(mContext, "resolution") == 3) {
                    Dataholder.resolution.setVisibility(View.VISIBLE);
                    Dataholder.resolution.setText(filesData.get(position).width + "x" + filesData.get(position).height);
                } else {
                    Dataholder.resolution.setVisibility(View.GONE);
                }
                Dataholder.date.setText(filesData.get(position).date);
                // Size value 5 needs size to be a decimal byte count, since parseLong throws on
                // anything else and nothing here catches it.
                if (preferences.getSize(mContext, "size") == 5) {
                    Dataholder.size.setVisibility(View.VISIBLE);
                    Dataholder.size.setText(humanReadableByteCount(Long.parseLong(filesData.get(position).size)));
                } else {
                    Dataholder.size.setVisibility(View.GONE);
                }

                Dataholder.date.setText(filesData.get(position).date);
                if (preferences.getSize(mContext, "size") == 5) {
                    Dataholder.size.setVisibility(View.VISIBLE);
                    Dataholder.size.setText(humanReadableByteCount(Long.parseLong(filesData.get(position).size)));
                } else {
                    Dataholder.size.setVisibility(View.GONE);
                }

                Dataholder.mainlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("TAG", "onClick: " + position + " >> " + filesData.get(position).getViewType());
                        // In selection mode a tap toggles; otherwise it opens PlayActivity.
                        if (multi_select_flag) {
                            toggleSelection(position);

                        } else {
                            multi_select_flag = false;
                            ArrayList<VideoDataObject> tempList = new ArrayList<>();
                            for (VideoDataObject mediaFileListModel : filesData) {
                                if (mediaFileListModel.path != null) tempList.add(mediaFileListModel);
                            }
                            // The bundle carries the whole filesData list under "Data", so
                            // VideoDataObject must be Serializable, and "position" indexes into
                            // that list. The activity is started through the fragment with request
                            // code 200, so the result returns to the fragment.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Data", filesData);
                            Intent intent = new Intent(mContext, PlayActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("group", group_pos);
                            intent.putExtra("type", "folder");
                            intent.putExtras(bundle);
                            activity.startActivityForResult(intent, 200);

                        }
                    }
                });

                // Absent keys read back as a primitive false, so unselected rows get their
                // highlight hidden and recycled rows lose stale highlights.
                Boolean checked = mSelectedItemsIds.get(position);
                if (checked != null) {
                    if (checked) {
                        Dataholder.selection_bg.setVisibility(View.VISIBLE);
                    } else {
                        Dataholder.selection_bg.setVisibility(View.GONE);
                    }
                }

                // A long press toggles, which enters selection mode from nothing; returning true
                // consumes the event so no tap follows.
                Dataholder.mainlayout.setOnLongClickListener(new View.OnLongClickListener() {

                    // Called when the user long-clicks on someView
                    @Override
                    public boolean onLongClick(View view) {
                        toggleSelection(position);
                        return true;
                    }
                });

                break;
        }
    }

    /**
     * Clears every selection, redraws all rows, leaves selection mode and lets the fragment
     * refresh its bottom menu.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag = false;
        activity.BottomMenuHandlar(mContext);

    }

    /**
     * Stores true or deletes the key, keeping size() equal to the selected count. The flag ends
     * true only if at least one row remains selected, and the fragment is told after every change.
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
        // Absent keys read as false, so toggling an unselected position selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    //Get total selected count
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    //Return all selected ids
    public SparseBooleanArray getSelectedIds() {

        // The adapter's own array is returned, so changes made by the caller affect the selection.
        return mSelectedItemsIds;
    }

    /**
     * Holds the row_video_item views for one item, looked up once when the holder is made.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        CustomTextView duratio;
        RoundedImageView thumbnail;
        CardView thumbnailCard;
        private final LinearLayout selection_bg;
        private final FrameLayout mainlayout;
        ImageView default_image;
        CustomTextView video_name, size, date, location, resolution;

        public DataViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            duratio = itemLayoutView.findViewById(R.id._time);
            selection_bg = itemLayoutView.findViewById(R.id.selection_bg);
            mainlayout = itemLayoutView.findViewById(R.id.mainlayout);
            thumbnail = itemLayoutView.findViewById(R.id.video_img);
            thumbnailCard = itemLayoutView.findViewById(R.id.thumbnail);
            default_image = itemLayoutView.findViewById(R.id.default_img);
            video_name = itemLayoutView.findViewById(R.id.video_name);
            size = itemLayoutView.findViewById(R.id.size);
            date = itemLayoutView.findViewById(R.id.date);
            location = itemLayoutView.findViewById(R.id.location);
            resolution = itemLayoutView.findViewById(R.id.resolution);
        }
    }

    public static class ViewHolderAdMob {
    }

    /**
     * Whole seconds come from integer division, then hours, minutes and seconds are split out.
     * Example: 3,725,000 ms gives 3725 s and hour 1, so "1:02:05"; 65,000 ms has no hours, so
     * "01:05". Digits follow the default locale.
     */
    public static String getDuration(int milliseconds) {
        String mDurationFormatLong, mDurationFormatShort;
        long duration = milliseconds / 1000;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter1 = new Formatter(mFormatBuilder, Locale.getDefault());
        int seconds = (int) (duration % 60);
        int minutes = (int) ((duration / 60) % 60);
        int hours = (int) (duration / 3600);
        mFormatBuilder.setLength(0);
        mDurationFormatLong = "%d:%02d:%02d";
        mDurationFormatShort = "%02d:%02d";
        // Seconds are -1 only for negative input such as -1000 ms, where hours are 0; that case
        // yields an empty string.
        return hours > 0 ? mFormatter1.format(mDurationFormatLong, hours, minutes,
                seconds).toString() : seconds == -1 ?
                mFormatter1.format("").toString() :
                mFormatter1.format(mDurationFormatShort, minutes,
                        seconds).toString();

    }

    /**
     * Reads the duration by creating a MediaPlayer for the path. MediaPlayer.create returns null
     * when it cannot prepare the source, and the resulting exception is caught, which leaves
     * "0:00". Example: 125,000 ms gives "2:05 " with a trailing space.
     */
    private String getVideoLength(String filePath) {
        MediaPlayer mp = null;
        int duration = 0;
        String s = "0:00";
        try {
            mp = MediaPlayer.create(mContext, Uri.parse(filePath));
            duration = mp.getDuration();
            mp.release();
            //convert millis to appropriate time
            s = String.format("%s:%s ",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    DigitPad(TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)))
            );
        } catch (Exception e) {
        }

        return s;
    }

    /**
     * Left-pads a one-character number with a zero: 7 becomes "07", while 12 stays "12".
     */
    public String DigitPad(long myNumber) {
        String mNumber = String.valueOf(myNumber);
        mNumber = (mNumber.length() < 2) ? "0" + mNumber : mNumber;
        return mNumber;
    }

    @Override
    public long getItemId(int position) {

        // Ids equal positions, matching setHasStableIds(true) in the constructor.
        return position;
    }

    @Override
    public int getItemCount() {
        return (null != filesData ? filesData.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its view type; onCreateViewHolder only handles VIEW_TYPE_ITEM.
        return filesData.get(position).getViewType();
    }

    private String getViewType(int position) {
        return "item";
    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    /**
     * Leaves the list untouched and only rebinds, so rows pick up the current preference values.
     */
    public void addAll() {
        notifyDataSetChanged();
    }

    /**
     * Divides by 1024 for each unit and picks the largest unit above 1, with one decimal place.
     * Example: 2,147,483,648 bytes gives g 2.0, so "2.0 GB"; 1024 bytes gives k exactly 1, which
     * is not above 1, so "1024.0 B".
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
