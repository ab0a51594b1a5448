package TrimmerEntry;

import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerEntry;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public interface TrimmerCallback {
}
