package com.otaliastudios.cameraview.size;

import androidx.annotation.NonNull;

import java.util.List;

/** Stand-in for the fork's selector of the biggest size. */
public class e implements SizeSelector {
    @NonNull
    @Override
    public List<Size> select(@NonNull List<Size> source) {
        return SizeSelectors.biggest().select(source);
    }
}
