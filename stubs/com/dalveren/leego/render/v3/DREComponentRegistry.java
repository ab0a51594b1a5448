// Stand-in for the DRE (leego) renderer's component registry, part of an outside rendering engine
// that is not rebuilt here: the app registers a builder for each native component type that its
// pages' templates may name, and the renderer makes a template node of that type with it, in the
// page's context. The template parser that reads the types is the renderer's and not here.
package com.dalveren.leego.render.v3;

import com.dalveren.leego.renderv3.vaf.framework.VafContext;
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DREComponentRegistry {
    /** Makes a component node for a page; null when it makes none. */
    public interface Builder {
        DREViewBase build(VafContext context);
    }

    private static final Map<String, Builder> BUILDERS = new ConcurrentHashMap<>();

    private DREComponentRegistry() {
    }

    /** A later registration of a type replaces the earlier one. */
    public static void register(String type, Builder builder) {
        BUILDERS.put(type, builder);
    }

    /** The node of a template's component type in a page's context; null when no builder has the type. */
    public static DREViewBase create(String type, VafContext context) {
        Builder builder = BUILDERS.get(type);
        return builder == null ? null : builder.build(context);
    }
}
