package com.dalveren.app.biz.launch.api.decouple;

/** The launch's helper, made by the decoupler factory. */
public interface LaunchHelper {
}
