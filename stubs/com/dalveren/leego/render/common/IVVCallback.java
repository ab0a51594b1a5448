// Stand-in for the DRE (leego) renderer's callback into JS (the renderer is not rebuilt here): a
// native component calls it with the values handed back to the page's script.
package com.dalveren.leego.render.common;

public interface IVVCallback {
    void call(Object... args);
}
