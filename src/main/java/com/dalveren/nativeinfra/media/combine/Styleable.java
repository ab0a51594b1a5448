/*
 * Re-exports the app resource's MultifunctionalCameraView attribute array under this package.
 */
package com.dalveren.nativeinfra.media.combine;

import com.dalveren.vn.R;

/** The media views' styleable attribute sets. */
public final class Styleable {
    private Styleable() {
    }

    public static final int[] MultifunctionalCameraView = R.styleable.MultifunctionalCameraView;
}
