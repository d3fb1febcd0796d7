/*
 * Exposes one permission name as a compile-time string constant under the app's package.
 */
package com.zallevik.videoplayer;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.zallevik.videoplayer.permission.C2D_MESSAGE";
    }
}
