package com.dalveren.app.biz.user.api;

/**
 * 属性 id 数组
 **/
public final class UserApiAttrIds {
    /**
     * Attribute id arrays. Their order and contents must match the styleable attributes they are
     * read against.
     */
    public static final int[] styleableGroupA = {2130968579, 2130968592, 2130969066, 2130969067, 2130969510, 2130969517, 2130969518,
                                                 2130970690, 2130970871, 2130970970};
    public static final int[] styleableGroupB = {2130970981};
    public static final int[] styleableGroupC = {2130968716, 2130968717, 2130968718};
    public static final int[] styleableGroupD = {2130970235, 2130970236};
    public static final int[] styleableGroupE = {2130970336, 2130970337};

    /**
     * Each group is indexed by position, so entries must not be reordered.
     */
    public static final int[] styleableGroupF = {2130969472, 2130970294};
}
