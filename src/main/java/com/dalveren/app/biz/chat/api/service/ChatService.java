package com.dalveren.app.biz.chat.api.service;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * What the chat module offers the app's containers.
 */
public interface ChatService {

    List<ReactPackage> provideReactPackages();
}
