package PreviewParams;

import com.dalveren.sz.mediasdk.preview.bean.PreviewParams;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class Builder {
}
