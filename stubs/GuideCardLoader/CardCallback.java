package GuideCardLoader;

import com.dalveren.sz.mediasdk.badge.GuideCardLoader;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class CardCallback {
}
