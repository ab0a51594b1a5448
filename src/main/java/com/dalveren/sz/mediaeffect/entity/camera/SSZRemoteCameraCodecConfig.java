package com.dalveren.sz.mediaeffect.entity.camera;

import androidx.annotation.Keep;

import java.io.Serializable;

/** The remote camera config's file format part ("cameraFileFormat"); the tree reads none of its fields. */
@Keep
public class SSZRemoteCameraCodecConfig implements Serializable {
}
