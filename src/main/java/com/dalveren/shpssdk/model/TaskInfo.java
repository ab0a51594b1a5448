package com.dalveren.shpssdk.model;

/**
 * Ordered by name only via compareByName; the other fields play no part in ordering.
 */
public final class TaskInfo implements Comparable {
  private String name;
  private String label;
  private int groupId;

  private int state;
  private boolean enabled;
  private int priority;
  private int threadCount;
  private int queueCapacity;

  public void setState(int state) {
    this.state = state;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public String getName() {
    return this.name;
  }

  public int getPriority() {
    return this.priority;
  }

  public int getThreadCount() {
    return this.threadCount;
  }

  public int getState() {
    return this.state;
  }

  public int getQueueCapacity() {
    return this.queueCapacity;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setQueueCapacity(int queueCapacity) {
    this.queueCapacity = queueCapacity;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  /**
   * Null or empty names sort before any non-empty name, and two such names compare equal. A null
   * argument counts as an empty name, so it never throws on null.
   */
  public int compareByName(TaskInfo otherTask) {
    String thisName = this.name;
    String otherName = otherTask == null ? null : otherTask.name;
    boolean thisEmpty = thisName == null || thisName.isEmpty();
    boolean otherEmpty = otherName == null || otherName.isEmpty();

    if (thisEmpty && otherEmpty) {
      return 0;
    } else if (thisEmpty) {
      return -1;
    } else if (otherEmpty) {
      return 1;
    } else {
      return thisName.compareTo(otherName);
    }
  }

  public int getGroupId() {
    return this.groupId;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public void setThreadCount(int threadCount) {
    this.threadCount = threadCount;
  }

  public String getLabel() {
    return this.label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  @Override
  public int compareTo(Object another) {
    // Throws ClassCastException if given anything other than a TaskInfo.
    return compareByName((TaskInfo) another);
  }
}
