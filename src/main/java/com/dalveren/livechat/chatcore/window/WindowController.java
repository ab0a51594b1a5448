package com.dalveren.livechat.chatcore.window;

public interface WindowController {

  void moveTo(int x, int y);
  void moveToX(int x);
  void detach();

  void show();
  void hide();
}
