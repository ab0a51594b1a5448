package SSZMultipleEditActivity;

import com.dalveren.sz.mediasdk.editpage.SSZMultipleEditActivity;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class Companion {
}
