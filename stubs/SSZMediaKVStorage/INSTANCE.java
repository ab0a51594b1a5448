package SSZMediaKVStorage;

import com.dalveren.sz.mediasdk.kv.SSZMediaKVStorage;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class INSTANCE {
}
