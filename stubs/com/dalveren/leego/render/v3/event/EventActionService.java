// Stand-in for the DRE (leego) renderer's page service that keeps action delegates (named native
// actions the page's script registers with a callback).
package com.dalveren.leego.render.v3.event;

import com.dalveren.leego.render.common.IVVCallback;

public interface EventActionService {
    void registerActionDelegate(String name, String id, String content, IVVCallback callback);
}
