package PreviewRepository;

import com.dalveren.sz.mediasdk.album.preview.repo.PreviewRepository;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class instance {
}
