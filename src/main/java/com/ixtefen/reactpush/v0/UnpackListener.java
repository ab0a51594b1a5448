/*
 * Stage callbacks for unpacking the prepackaged archive, one per stage.
 */
package com.ixtefen.reactpush.v0;

/**
 * Told when the prepackaged archive has been unpacked, verified and finished.
 */
public interface UnpackListener {
    void onUnpacked();

    void onUnpackVerified();

    void onUnpackCompleted();
}
