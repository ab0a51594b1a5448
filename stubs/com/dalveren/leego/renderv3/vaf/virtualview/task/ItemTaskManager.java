// Stand-in for the DRE (leego) renderer's item task manager, which builds a list cell's node tree
// from its template and data (the renderer, with its Yoga layout, is not rebuilt here). A prepared
// node holds the data and takes the width it is given; its height is the one it is given, zero
// for wrap content. Nodes are kept by task key until consumed or cleared.
package com.dalveren.leego.renderv3.vaf.virtualview.task;

import android.view.ViewGroup;

import com.dalveren.leego.renderv3.vaf.framework.VafContext;
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ItemTaskManager {
    private final Map<String, DREViewBase> prepared = new ConcurrentHashMap<>();

    public void prepareViewWithData(String templateType, Object data, ViewGroup.LayoutParams layoutParams,
            VafContext context, String taskKey, boolean async) {
        DREViewBase node = new DREViewBase(context);
        node.setViewTypeOrItemCardType(templateType);
        node.setExternalLayoutParams(layoutParams.width, Math.max(layoutParams.height, 0));
        node.setVDataSync(data, false);
        node.bindTranslateAndCalculateSync();
        prepared.put(taskKey, node);
    }

    public DREViewBase getBindViewBase(String taskKey) {
        return prepared.get(taskKey);
    }

    public DREViewBase consumeByKey(String taskKey) {
        return prepared.remove(taskKey);
    }

    public void clearPreCalculatedByKey(String taskKey) {
        prepared.remove(taskKey);
    }

    /** Gives the nodes prepared with the old data the new data. */
    public void updatePreCalculatedView(Object oldData, java.util.Map<String, Object> newData) {
        for (DREViewBase node : prepared.values()) {
            if (node.getVData() == oldData) {
                node.setVDataSync(newData, false);
            }
        }
    }
}
