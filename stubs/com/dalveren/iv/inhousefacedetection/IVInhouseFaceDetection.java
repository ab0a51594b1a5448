// Stand-in: the in-house face detection model (native, not in the tree, not served). It has no model
// to load, so loadModels answers false; a frame becomes a blank bitmap of its size and no face is found.
package com.dalveren.iv.inhousefacedetection;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

public class IVInhouseFaceDetection {

    public IVInhouseFaceDetection(Context context, String config) {
    }

    public boolean loadModels(long[] modelCache) {
        return false;
    }

    public Bitmap convertYuvToBitmap(byte[] nv21, int width, int height, int rotation) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public SparseArray<Face> detect(Bitmap frame) {
        return new SparseArray<>();
    }
}
