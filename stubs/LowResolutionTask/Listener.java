package LowResolutionTask;

import com.dalveren.sz.mediasdk.ui.uti.LowResolutionTask;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public interface Listener {
}
