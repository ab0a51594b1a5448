package com.dalveren.shpssdk.utils.holders;

/**
 * Final class with no members; nothing can create an instance of it beyond the default
 * constructor.
 */
public final class Holder {
}
