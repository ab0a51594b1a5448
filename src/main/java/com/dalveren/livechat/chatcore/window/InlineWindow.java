package com.dalveren.livechat.chatcore.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.core.servicerouter.ServiceRouter;

public class InlineWindow extends BaseWindow {

  @Override
  public void moveTo(int x, int y) {
    if (view != null) {
      view.setTranslationX(x);
      view.setTranslationY(y);
    }
  }

  @Override
  public void moveToX(int x) {
    if (view != null) {
      view.setTranslationX(x);
    }
  }

  @Override
  public void detach() {
    if (view == null) {
      return; /* must attach a view before detaching it */
    }
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent == null) {
      return; /* not attached to a parent */
    }
    parent.removeView(view);
    view.setVisibility(View.GONE);
  }

  @Override
  public void show() {
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hide() {
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

  @Override
  public void attach(Activity host) {
    if (view == null) {
      return; /* must attach a meaningful view. */
    }
    if (host == null || host.isFinishing() || host.isDestroyed()) {
      return; /* activity must still be alive */
    }
    prepare(host);
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      parent.removeView(view);
    }

    ServiceRouter router = ServiceRouter.instance;
    if (router.getService(ICustomWindowAddViewStrategy.class) != null) {
      router.getService(ICustomWindowAddViewStrategy.class).addView(host, view);
    } else {
      host.addContentView(view , new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
      ));
    }

  }
}
