package com.dalveren.sdk.core;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SdkContext {
}
