/*
 * Contract for chat's hook into web pages: an implementation receives a web page service and
 * attaches its event handling to it.
 */
package com.dalveren.app.biz.chat.api.util;

import com.dalveren.app.container.web.api.WebPageService;

import org.jetbrains.annotations.NotNull;

/**
 * Chat's handler of web container events; registered on the web page service after all bridge
 * packages are in place.
 */
public interface WebContainerEventHandler {

    void register(@NotNull WebPageService webPage);
}
