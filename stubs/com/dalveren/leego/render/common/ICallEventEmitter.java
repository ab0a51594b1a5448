// Stand-in for the DRE (leego) renderer's page service that sends a component event to the page's
// script.
package com.dalveren.leego.render.common;

public interface ICallEventEmitter {
    void callEventEmitter(String eventName, Object params);
}
