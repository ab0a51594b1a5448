package com.dalveren.shpssdk.model;

import com.dalveren.shpssdk.annotation.FieldMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * A named, typed parameter with a list of values.
 */
public class ParamSpec {
  @FieldMeta(name = "name")
  public String paramName;

  @FieldMeta(name = "type")
  public int paramType;

  @FieldMeta(name = "values")
  public List<String> values = new ArrayList<>();
}
