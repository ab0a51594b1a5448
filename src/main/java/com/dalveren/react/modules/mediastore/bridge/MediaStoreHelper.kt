package com.dalveren.react.modules.mediastore.bridge

/** The media store access the media store module works through. */
class MediaStoreHelper
