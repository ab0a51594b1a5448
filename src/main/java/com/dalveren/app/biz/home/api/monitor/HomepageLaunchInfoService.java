package com.dalveren.app.biz.home.api.monitor;

/**
 * Launch facts of the homepage.
 */
public interface HomepageLaunchInfoService {

    /** True when the component with this id is on the homepage's first screen. */
    boolean isFirstScreenComp(String comId);
}
