package MediaJumpHelper;

import com.dalveren.sz.mediasdk.ui.uti.MediaJumpHelper;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class checkJump {
}
