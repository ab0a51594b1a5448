package TrackPageHelper;

import com.dalveren.sz.mediasdk.track.trackv3.TrackPageHelper;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class INSTANCE {
}
