package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.core.imageloader.target.SimpleTarget;

import java.io.File;

public final class FileImageTarget extends SimpleTarget {

    @Override
    public void onResourceReady(Object obj) {
        // The loaded file is not used further.
        File file = (File) obj;
    }
}
