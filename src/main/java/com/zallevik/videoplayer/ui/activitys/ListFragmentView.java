/*
 * MVP view contract for a list screen: adds one callback that receives image strings and a
 * VideoListInfo.
 */
package com.zallevik.videoplayer.ui.activitys;

import com.zallevik.videoplayer.interfaces.VideoListInfo;
import com.zallevik.videoplayer.interfaces.ViewMvp;

import java.util.List;

public interface ListFragmentView extends ViewMvp {

    void bindVideoList(List<String> images, VideoListInfo videoListInfo);
}
