package com.dalveren.app.biz.home.api.monitor;

/** A homepage service that the homepage service hands out (null while the part has no implementation). */
public interface HomepageLaunchTrackingService {
}
