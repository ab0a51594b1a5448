package com.dalveren.plugins.chatinterface.pageinfo;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the current page's info; the result is never null.
 */
public interface PageInfoProvider {

    /**
     * 获取当前页面信息
     */
    @NotNull
    PageInfo getPageInfo();
}
