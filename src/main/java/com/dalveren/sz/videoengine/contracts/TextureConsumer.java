package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.mediasdk.base.MediaFrame;
import com.dalveren.sz.videoengine.context.EngineContext;

/** Consumes texture data. */
public interface TextureConsumer {

    /** Returns the consumer priority. */
    int getPriority();

    /** Called when a new texture is available. */
    void onTextureReady(EngineContext engineContext, MediaFrame mediaFrame);
}
