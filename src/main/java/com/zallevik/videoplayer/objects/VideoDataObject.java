/*
 * A Serializable record of one video's metadata, kept mostly as public fields. Identity rests on
 * path alone: equals and hashCode both use only it, so two objects with the same path match in
 * hash-based collections whatever their other fields hold. viewType starts at 1, and toString
 * prints every field except viewType.
 */
package com.zallevik.videoplayer.objects;

import java.io.Serializable;

public class VideoDataObject implements Serializable {

    public String path;
    public String title;
    public int duration;
    public String bucket_name;
    public String bucket_id;
    public int No_of_Video;
    public String video_thumnail;
    public String video_id;
    public String size;
    public String date;
    public long date1;
    public int height;
    public int width;
    public String mime_type;
    public String folderpath;
    public String frameatTime;
    /**
     * Defaults to 1 until setViewType changes it.
     */
    public int viewType = 1;



    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns false for null or for any object that is not a VideoDataObject. Otherwise it
     * compares paths with String.equals, so this object's path must be set first.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            boolean isVideoDataObject = obj instanceof VideoDataObject;
            return isVideoDataObject && this.path.equals(((VideoDataObject)obj).path);
        } else {
            return false;
        }
    }

    /**
     * Hashes the path alone, as equals compares it alone.
     */
    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        // Lists every field except viewType, which does not appear in the output.
        return "VideoDataObject{" +
                "path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", bucket_name='" + bucket_name + '\'' +
                ", bucket_id='" + bucket_id + '\'' +
                ", No_of_Video=" + No_of_Video +
                ", video_thumnail='" + video_thumnail + '\'' +
                ", video_id='" + video_id + '\'' +
                ", size='" + size + '\'' +
                ", date='" + date + '\'' +
                ", date1=" + date1 +
                ", height=" + height +
                ", width=" + width +
                ", mime_type='" + mime_type + '\'' +
                ", folderpath='" + folderpath + '\'' +
                ", frameatTime='" + frameatTime + '\'' +
                '}';
    }
}
