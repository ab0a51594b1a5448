package com.dalveren.app.biz.apm.api.service;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * The APM module's bridges for the containers: its React Native packages.
 */
public interface ApmBridgeService {

    List<ReactPackage> provideReactPackages();
}
