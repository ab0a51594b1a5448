package com.dalveren.sz.mediasdk.editpage.multimediafilesv2;

/** The media files a compress model makes for a multi-media edit; the built code reads none of its members. */
public class MultiMediaFileEntity {
}
