// Stand-in for the DRE (leego) renderer's contract of a list component: the data calls the page's
// script and the renderer make on it.
package com.dalveren.leego.renderv3.vaf.virtualview.core;

import android.view.View;

import com.dalveren.leego.render.common.IVVCallback;

public interface IRecyclerViewComponent {
    View getRecyclerNativeView();

    void update(String data);

    void updateDataByKey(String key, String data);

    void updateDataByPath(String path, String key, String data);

    void batchUpdateData(String data);

    void batchUpdateDataByPath(String data);

    void insertOrReplaceWithConfig(String data, String config);

    void setTemplate(String template);

    void setCardTemplate(String template);

    void registerActionDelegate(String name, String id, String content, IVVCallback callback);

    Object getCurrentData();
}
