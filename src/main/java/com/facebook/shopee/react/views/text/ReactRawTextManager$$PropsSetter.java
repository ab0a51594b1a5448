package com.facebook.shopee.react.views.text;

import android.view.View;

import com.facebook.shopee.react.uimanager.ViewManagerPropertyUpdater;

import java.util.Map;

/**
 * Both methods have empty bodies, so this setter reports no properties and ignores every property
 * update.
 */
public class ReactRawTextManager$$PropsSetter implements ViewManagerPropertyUpdater.ViewManagerSetter<ReactRawTextManager, View> {
  @Override
  public void getProperties(Map<String,String> props) {
  }

  /**
   * Any name and value passed in, including null, are dropped without effect.
   */
  @Override
  public void setProperty(ReactRawTextManager object, View view, String name, Object value) {
  }
}
