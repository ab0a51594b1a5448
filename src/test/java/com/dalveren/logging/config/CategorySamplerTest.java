/*
 * Tests sampling decisions and daily limits read from a parsed category config. Each test replaces
 * the static ConfigManager2.categoryConfig with its own, and restore puts the saved value back
 * after each test so other tests see the original config.
 */
package com.dalveren.logging.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.logging.config.model.LogCategoryConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sampling and limits follow the category config: event name before biz type before sub category. */
@RunWith(RobolectricTestRunner.class)
public class CategorySamplerTest {
  /**
   * Captured when the test instance is created, before the test replaces it.
   */
  private final LogCategoryConfig saved = ConfigManager2.categoryConfig;

  @After
  public void restore() {
    ConfigManager2.categoryConfig = saved;
  }

  @Test
  public void rulesPickTheRateAndTheLimit() {
    // Category sampled has rate 0. Under sub category s, event keep and biz type shop raise the
    // rate to 100, and the daily limit is 7.
    ConfigManager2.categoryConfig = ConfigManager2.INSTANCE.parseCategoryConfig(
        "{\"config\":{\"sampled\":{\"sample_rate\":0,\"sub_category\":{\"s\":{\"sample_rate\":0,\"max_daily_log_count\":7,"
            + "\"event_name\":{\"keep\":{\"sample_rate\":100}},\"biz_type\":{\"shop\":{\"sample_rate\":100}}}}}}}");
    CategorySampler sampler = CategorySampler.INSTANCE;
    assertTrue(sampler.shouldSample("sampled", "s", "keep", null));
    // There is no event rule for other, so biz type shop decides and its 100 lets the event
    // through. mall has no rule and falls back to the sub category's rate of 0.
    assertTrue(sampler.shouldSample("sampled", "s", "other", "shop"));
    assertFalse(sampler.shouldSample("sampled", "s", "other", "mall"));
    // Without a sub category only the category rate of 0 applies, even for event keep.
    assertFalse(sampler.shouldSample("sampled", null, "keep", null));
    assertTrue("no rule samples everything", sampler.shouldSample("unlisted", "s", "e", null));
    assertEquals(7, ConfigManager2.INSTANCE.resolveLimit("sampled", "s"));
    // Sub category t is not listed, so the limit falls back to 20_000.
    assertEquals(20_000, ConfigManager2.INSTANCE.resolveLimit("sampled", "t"));
    assertNull("a null config node is refused", ConfigManager2.INSTANCE.parseCategoryConfig("{\"config\":null}"));
  }
}
