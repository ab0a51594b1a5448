package com.ixtefen.reactpush.usage;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * In-memory view of the queue: bundle names per date key. The reverse-order TreeMap makes
 * first/last equivalent to latest/oldest without extra sorting.
 */
public final class DayIndex {
  /**
   * Keys are yyyy-MM-dd, so reverse lexical order is newest first: firstKey is the latest day and
   * lastKey the oldest.
   */
  public final TreeMap<String, LinkedHashSet<String>> daysToBundles =
      new TreeMap<>(Collections.<String>reverseOrder());
  public final Set<String> evicted = new LinkedHashSet<>();

  public DayIndex(Map<String, ? extends Collection<String>> metadata) {
    for (Map.Entry<String, ? extends Collection<String>> value : metadata.entrySet()) {
      // Every key gets an entry first, so days with null or empty bundle lists still appear until
      // trimToLimit removes them.
      daysToBundles.put(value.getKey(), new LinkedHashSet<String>());
    }
    for (Map.Entry<String, ? extends Collection<String>> value : metadata.entrySet()) {
      String day = value.getKey();
      if (value.getValue() == null || value.getValue().isEmpty()) continue;
      addBundlesToDay(day, value.getValue());
    }
    // Loading from storage marks days through addBundlesToDay, so that bookkeeping is cleared and
    // evicted starts empty.
    evicted.clear();
  }

  public static boolean isValidDate(String dateString, SimpleDateFormat format) {
    ParsePosition position = new ParsePosition(0);
    Date date = format.parse(dateString, position);
    // Full consumption plus a round-trip format rejects trailing text and unpadded forms such as
    // "2024-1-5".
    return date != null
        && position.getIndex() == dateString.length()
        && format.format(date).equals(dateString);
  }

  private void addBundlesToDay(String date, Collection<String> bundles) {
    LinkedHashSet<String> day = daysToBundles.get(date);
    for (String bundle : bundles) {
      if (bundle == null || bundle.isEmpty()) continue;
      if (day == null) {
        day = new LinkedHashSet<>();
        daysToBundles.put(date, day);
      }
      if (day.add(bundle)) evicted.add(date);
    }
  }

  public void trimToLimit(int limit) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    format.setLenient(false);
    Iterator<Map.Entry<String, LinkedHashSet<String>>> iterator = daysToBundles.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, LinkedHashSet<String>> next = iterator.next();
      // Invalid or empty days are evicted before counting, so they never take a slot from a real
      // day.
      if (!isValidDate(next.getKey(), format) || next.getValue().isEmpty()) {
        evicted.add(next.getKey());
        iterator.remove();
      }
    }
    // A negative limit is treated as 0 and clears every day; otherwise the oldest (lastKey) days
    // go first.
    while (daysToBundles.size() > Math.max(0, limit)) {
      String oldest = daysToBundles.lastKey();
      daysToBundles.remove(oldest);
      evicted.add(oldest);
    }
  }

}
