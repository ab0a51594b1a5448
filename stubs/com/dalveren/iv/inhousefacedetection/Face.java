// Stand-in: a face found by the in-house face detection model (not in the tree, not served). The
// stand-in detector finds none.
package com.dalveren.iv.inhousefacedetection;

public class Face {
}
