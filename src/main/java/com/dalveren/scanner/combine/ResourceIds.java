package com.dalveren.scanner.combine;

public final class ResourceIds {
    public static final int[] EMPTY_IDS = {};

    public static final int[] BASIC_IDS = {
        2130968964,
        2130970982
    };

    public static final int[] STYLE_IDS = {
        2130969237,
        2130969238,
        2130969247,
        2130969248,
        2130970401,
        2130970402,
        2130970403,
        2130970404,
        2130970405,
        2130970406,
        2130970407,
        2130970408,
        2130970409,
        2130970410,
        2130970411,
        2130970412,
        2130970413,
        2130970414,
        2130970415,
        2130970416,
        2130970417,
        2130970418,
        2130970419
    };
}
