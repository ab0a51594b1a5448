package SelectionChecker;

import com.dalveren.sz.mediasdk.ui.uti.SelectionChecker;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public interface Callback {
}
