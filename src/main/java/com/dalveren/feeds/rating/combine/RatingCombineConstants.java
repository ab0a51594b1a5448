package com.dalveren.feeds.rating.combine;

public final class RatingCombineConstants {
    public static final int[] emptyIntArray = new int[0];
}
