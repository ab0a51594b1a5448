package com.dalveren.shpssdk.model;

import com.dalveren.shpssdk.utils.tasks.FlagStore;
import com.dalveren.shpssdk.annotation.FieldMeta;

import java.util.List;

/**
 * Holds up to {@link #MAX_SAMPLES} samples and a set of labels.
 * Configuration is chained before {@link #submit()}.
 */
public class SensorBatch {

  @FieldMeta(name = "T3")
  private List<Sample> samples;

  @FieldMeta(name = "T5")
  public String[] labels;

  private static final int MAX_SAMPLES = 10;

  /**
   * Lists longer than 10 keep only the first 10, for example 14 samples become samples 0 to 9.
   * That subList is a view backed by the caller's list.
   */
  public SensorBatch setSamples(List<Sample> samples) {
    if (samples != null && !samples.isEmpty()) {
      this.samples =
          samples.size() > MAX_SAMPLES ? samples.subList(0, MAX_SAMPLES) : samples;
    }
    return this;
  }

    /**
     * A null or non-positive flag records false, and only values of 1 or more record true.
     */
    public SensorBatch setEnabled(Integer enabledFlag) {
        FlagStore.getInstance().recordFlag(4173, enabledFlag != null && enabledFlag > 0);
        return this;
    }

  /**
   * Hands this whole object to FlagStore, so later setter calls still change what the store holds.
   */
  public void submit() {
    FlagStore.getInstance().recordFlag(4139, this);
  }

    /**
     * A null or empty array leaves the earlier labels in place.
     */
    public SensorBatch setLabels(String[] labels) {
        if (labels != null && labels.length > 0){
            this.labels = labels;
        }
        return this;
    }
}
