/*
 * Contract for a view that exposes its root View and its current state as a Bundle.
 */
package com.zallevik.videoplayer.interfaces;

import android.os.Bundle;
import android.view.View;

public interface ViewMvp {
    View getRootView();

    Bundle getViewState();
}
