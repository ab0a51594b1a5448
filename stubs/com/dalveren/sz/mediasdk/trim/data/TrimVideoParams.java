package com.dalveren.sz.mediasdk.trim.data;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TrimVideoParams {
  public long getChooseLeftTime() { return 0L; }
  public long getChooseRightTime() { return 0L; }
  public void setNormalizedLineValue(double a0) {  }
  public void setNormalizedMinValue(double a0) {  }
  public void setNormalizedMaxValue(double a0) {  }
  public void setScrollX(float a0) {  }
  public void setScrollPosition(int a0) {  }
  public void setLeftRange(long a0) {  }
  public void setRightRange(long a0) {  }
}
