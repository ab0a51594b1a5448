package com.dalveren.app.biz.chat.impl.chat.abtest;

import org.jetbrains.annotations.NotNull;

/**
 * The id text is a readable label for each variant, not a short key; renaming a constant does not
 * change it.
 */
public enum AbTestVariant {
  CONTROL("control: Old UI/UX design"),
  TREATMENT_A("treatment A - Option 1: ATC with Go to cart system notice"),
  TREATMENT_B("treatment B - Option 2: ATC with Go to cart in shortcut");

  /**
   * Built once from values(), so getEntries always follows declaration order.
   */
  private static final kotlin.enums.EnumEntries<AbTestVariant> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  @NotNull
  private final String id;

  private AbTestVariant(String id) {
    this.id = id;
  }

  @NotNull
  public final String getId() {
    return this.id;
  }

  @NotNull
  public static kotlin.enums.EnumEntries<AbTestVariant> getEntries() {
    return $ENTRIES;
  }
}
