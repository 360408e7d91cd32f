// Stand-in for the heytap push SDK's statistics (com.heytap.msp.push, in no registry): the events
// it would upload to the heytap push service are counted per event id instead.
package com.heytap.msp.push.statis;

import android.content.Context;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatisticUtils {
  /** Messages recorded per event id. */
  public static final Map<String, Integer> recorded = new ConcurrentHashMap<>();

  public static void statisticEvent(Context context, Map<String, List<?>> events) {
    for (Map.Entry<String, List<?>> event : events.entrySet()) {
      recorded.merge(String.valueOf(event.getKey()), event.getValue().size(), Integer::sum);
    }
  }
}
