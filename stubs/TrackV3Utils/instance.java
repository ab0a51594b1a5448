package TrackV3Utils;

import com.dalveren.sz.mediasdk.track.trackv3.TrackV3Utils;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class instance {
}
