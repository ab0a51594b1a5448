package com.dalveren.shpssdk.model;

import com.dalveren.shpssdk.annotation.FieldMeta;

/**
 * A single sample with x, y, z, raw values and a timestamp.
 * {@link #copy()} also clones the values array.
 */
public class Sample {

  @FieldMeta(name = "x")
  public float posX;

  @FieldMeta(name = "y")
  public float posY;

  @FieldMeta(name = "z")
  public float posZ;

  public float[] values;

  @FieldMeta(name = "t")
  public long timestamp;

    /**
     * Delegates to copy() and skips Object.clone, so no CloneNotSupportedException is raised.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Deep copy: the values array is cloned, so changes to the copy don't reach the original.
     */
    public Sample copy() {
        Sample copy = new Sample();
        copy.posX = this.posX;
        copy.posY = this.posY;
        copy.posZ = this.posZ;
        copy.values = this.values != null ? this.values.clone() : null;
        copy.timestamp = this.timestamp;
        return copy;
    }
}
