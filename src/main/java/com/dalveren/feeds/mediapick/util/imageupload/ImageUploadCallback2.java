/*
 * Sends the same once-only upload answer through the newer bridge's callback instead of a promise,
 * reusing all of the parent's latch and status logic through its Consumer constructor.
 */
package com.dalveren.feeds.mediapick.util.imageupload;

import com.dalveren.feeds.mediapick.rn.data.ImageUploadRnResult;
import com.dalveren.feeds.mediapick.rn.data.ImageUploadStatusItem;
import com.dalveren.react.sdkv2.bridge.modules.base.BridgeCallback;

import java.util.List;

import kotlin.jvm.internal.Ref;

/** The image upload's answer for the fork's host, through its bridge callback. */
public class ImageUploadCallback2 extends ImageUploadCallback {
    public ImageUploadCallback2(BridgeCallback<ImageUploadRnResult> callback, Ref.BooleanRef resolved,
                                List<ImageUploadStatusItem> items) {
        super(callback::resolve, resolved, items);
    }
}
