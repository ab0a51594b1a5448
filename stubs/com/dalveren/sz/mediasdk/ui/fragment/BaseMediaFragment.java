package com.dalveren.sz.mediasdk.ui.fragment;

import androidx.fragment.app.Fragment;

import com.appsflyer.internal.interfaces.IAFz3z;

/**
 * Stand-in for the media SDK's base page fragment (the SDK is not in the tree): the listener its
 * host hears when the album has loaded, and the flag that holds that notice back.
 */
public class BaseMediaFragment extends Fragment {
    public static IAFz3z perfEntry;

    /** Hears whether the album holds media once it has loaded. */
    public interface AlbumLoadListener {
        void onAlbumLoaded(boolean hasMedia, boolean fromCache);
    }

    public boolean albumLoadIgnored;
    public AlbumLoadListener albumLoadListener = (hasMedia, fromCache) -> { };
}
