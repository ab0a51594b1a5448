package SSZMediaFittingRoomCropActivity;

import com.dalveren.sz.mediasdk.fittingroom.crop.SSZMediaFittingRoomCropActivity;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class Companion {
}
