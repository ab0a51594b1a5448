// Stand-in for the DRE (leego) renderer's contract of a component's property model, filled from a
// template's bound properties.
package com.dalveren.leego.renderv3.vaf.virtualview.template.extendview;

import com.dalveren.leego.renderv3.vaf.virtualview.template.creator.PropertyMap;

public interface IExtendViewModel {
    IExtendViewModel copyInstance();

    void updateFromBinding(PropertyMap data);
}
