package com.dalveren.livechat.chatcore.window;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FloatingWindow extends BaseWindow {

  public WindowManager windowManager;
  public WindowManager.LayoutParams layoutParams;
  public boolean attached = false;

  public FloatingWindow(Context context) {
    layoutParams = new WindowManager.LayoutParams();
    if (windowManager == null) {
      windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
    this.windowManager = windowManager;
    // pick the overlay window type allowed on this platform version
    if (Build.VERSION.SDK_INT >= 26) {
      layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else if (Build.VERSION.SDK_INT >= 24) {
      layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    } else {
      String pkg = context.getPackageName();
      boolean hasPerm = context.getPackageManager().checkPermission(
          "android.permission.SYSTEM_ALERT_WINDOW", pkg) == PackageManager.PERMISSION_GRANTED;
      if (hasPerm) {
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
      } else {
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
      }
    }
    layoutParams.format = PixelFormat.RGBA_8888;
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    layoutParams.gravity = Gravity.START | Gravity.TOP;
    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  @Override
  public void moveTo(int x, int y) {
    if (view != null) {
      layoutParams.x = x;
      layoutParams.y = y;
      windowManager.updateViewLayout(view, layoutParams);
    }
  }

  @Override
  public void moveToX(int x) {
    if (view != null) {
      layoutParams.x = x;
      windowManager.updateViewLayout(view, layoutParams);
    }
  }

  @Override
  public void detach() {
    if (attached) {
      if (view.getWindowToken() == null || windowManager == null) {
        return; /* nothing to do */
      }
      if (view.getParent() == null) {
        return;
      }
      attached = false;
      windowManager.removeView(view);
    }
  }

  @Override
  public void show() {
    view.setVisibility(View.VISIBLE);
  }

  @Override
  public void hide() {
    view.setVisibility(View.GONE);
  }

  @Override
  public void attach(Activity host) {
    if (attached) {
      return; /* already attached */
    }
    if (windowManager == null) {
      return; /* unattachable */
    }
    if (view == null) {
      return; /* unattachable */
    }
    if (view.getWindowToken() != null) {
      return; /* attached by someone else */
    }
    if (view.getParent() != null) {
      return; /* attached by someone else */
    }
    attached = true;
    prepare(host);
    windowManager.addView(view, layoutParams);
  }
}
