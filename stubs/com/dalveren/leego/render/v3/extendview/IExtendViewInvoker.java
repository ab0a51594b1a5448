// Stand-in for the DRE (leego) renderer's contract of a component whose methods the page's script
// calls by name.
package com.dalveren.leego.render.v3.extendview;

import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREPromise;

public interface IExtendViewInvoker {
    void call(String name, DREArray array, DREPromise promise);
}
