/*
 * A Serializable record for one video folder: its ids, name, path and size text, the folder's
 * videos as VideoDataObject entries, a thumbnail Bitmap, a last-opened marker and a type code. The
 * fields are public and also have plain getter and setter pairs, so code may use either route. No
 * method checks or derives any value.
 */
package com.zallevik.videoplayer.objects;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumDetailObject implements Serializable {
    public String id;
    public String foldername;
    public String bucket_id;
    public String size;
    public String FolderPath;
    /**
     * Starts at 0 until a caller sets it through setIsLastOpen or directly.
     */
    public int isLastOpen = 0;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getIsLastOpen() {
        return isLastOpen;
    }

    public void setIsLastOpen(int isLastOpen) {
        this.isLastOpen = isLastOpen;
    }

    /**
     * Package-private, unlike the other fields, so code outside this package reaches it only
     * through getType and setType.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so changes made to it through the getter show up in this
     * object.
     */
    public ArrayList<VideoDataObject> getPathlist() {
        return pathlist;
    }

    public void setPathlist(ArrayList<VideoDataObject> pathlist) {
        this.pathlist = pathlist;
    }

    /**
     * The folder's videos; left null until setPathlist or a direct assignment fills it.
     */
    public ArrayList<VideoDataObject> pathlist;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap bitmap;

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getFolderPath() {
        return FolderPath;
    }

    public void setFolderPath(String folderPath) {
        FolderPath = folderPath;
    }
}
