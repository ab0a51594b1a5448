// Stand-in for the DRE (leego) renderer's contract of a handle that is freed once no longer used.
package com.dalveren.leego.render.common;

public interface IReleaseable {
    void release();
}
