// Stand-in for the DRE (leego) renderer's contract of a list component whose properties the page's
// script reads and writes by name.
package com.dalveren.leego.render.v3.extendview;

import com.dalveren.leego.js.core.engine.binding.DREPromise;

public interface IRecyclerExtendViewPropertyInvoker {
    void getProperty(String key, DREPromise promise);

    void setProperty(String key, String value);
}
