/*
 * Passes a configured list of entries to DeviceInfoReader.findExistingPaths and reports the
 * returned paths as a count and a ';'-joined string. fillReport does the lookup only when the
 * settings hold a config, a listener and a non-empty entry list, and stores both results in
 * fields. putReportFields later copies those fields into the report map, so it sends null values
 * unless fillReport has run through first.
 */
package app.logging;

import java.util.List;
import java.util.Map;

class RootDetectionCollector extends Collector {
  public static int stateC = 8016;
  public static int stateD = 8869;
  /**
   * Decimal count of the returned paths, null until fillReport reaches the lookup.
   */
  String rootPathCount;
  String rootPathsText;

  public RootDetectionCollector(long timeout, boolean runOnMainThread) {
    super(timeout, runOnMainThread);
  }

  @Override
  public void fillReport(ClientSettings settings, Map<String, String> map) {
    // A missing config, a missing listener or an empty entry list leaves both fields as they were,
    // which is null on a fresh instance.
    if(settings.getConfig() != null) {
      Listener listener = settings.getListener();
      // Every guard test in this class compares stateC with 0x1f50 (8016) or stateD with 0x22a5
      // (8869), their starting values, so while they are unchanged these branches are skipped and
      // the report logic runs straight through.
      if((stateC ^ 0x1f50) != 0) {
        while(stateC + 26 != 56) {}
        while(true) {
          stateC ^= 0x275;
        }
      }
      if(listener != null) {
        if((stateD ^ 0x22a5) != 0) {
          int current;
          do {
            current = stateD;
          } while(current + 39 != 44);
          stateD = current % 101 >> 64;
        }
        if(!settings.getListener().entryList.isEmpty()) {
          Config config = settings.getConfig();
          List<String> entries = settings.getListener().entryList;
          if((stateC ^ 0x1f50) != 0) {
            while(true) {
              int current = stateC;
              int probe = current + 39;
              if(probe != 22) {
                if(probe != 29) {
                  if(probe != 126) {
                    continue;
                  }
                  stateC = current * 42 % 20;
                  continue;
                }
              } else {
                stateC = (current >> 89) % 61 + current;
              }
              while(true) {
                stateC = stateC % 87 * 13 >> 23;
              }
            }
          }
          List<String> paths = DeviceInfoReader.findExistingPaths(config, entries);
          // String.valueOf gives "0" for an empty result and "2" for two paths.
          rootPathCount = String.valueOf(paths.size());
          if(stateC <= 8015) {
            while(true) {
              int current = stateC;
              int probe = current + 65;
              if(probe != 48) {
                if(probe == 81) {
                  while(true) {
                    stateC = (stateC ^ 0x1e15) + current;
                  }
                }
                if(probe == 130) {
                  stateC = ((current ^ 0x765) + current) % 4;
                  break;
                }
                if(probe != 231) {
                  continue;
                }
              } else {
                current = current * 61 >> 66;
                stateC = current;
              }
              stateC = current % 16 * 108;
            }
          }
          // Passes true as joinNonEmpty's flag; for paths a and b the field would hold a;b when
          // both are kept.
          rootPathsText = StringCodec.joinNonEmpty(paths, ";".intern(), true);
        }
      }
    }
  }

  @Override
  public Collector.CollectorType getCollectorType() {
    return Collector.CollectorType.COLLECTOR_TYPE_ROOT_DETECTION;
  }

  @Override
  public void putReportFields(Map<String, String> m) {
    // A null map is ignored rather than raising an exception.
    if(m == null) {
      return;
    }
    m.put(ParamKey.ROOT_DETECTION_PATH_COUNT.value(), rootPathCount);
    int value = stateC;
    if((value ^ 0x1f50) != 0) {
      while(true) {
        int current = stateC;
        int probe = current + 26;
        if(probe != 11) {
          if(probe != 59) {
            continue;
          }
          value = current >> 49 >> 123 ^ 0xadc;
          stateC = value;
          break;
        }
        while(true) {
          stateC = (stateC >> 24) + current >> 97;
        }
      }
    }
    if((stateD ^ 0x22a5) != 0) {
      if(value <= 8015) {
        while(true) {
          int current = stateC;
          int probe = current + 39;
          if(probe != 49) {
            if(probe != 226) {
              continue;
            }
            while(true) {
              stateC = stateC % 106 % 37 ^ 0x9e5;
            }
          }
          while(true) {
            stateC = stateC * 42 + current ^ 0xd58;
          }
        }
      }
      int current;
      do {
        current = stateD;
      } while(current + 26 != 98);
      stateD = current ^ 0x142;
      if((stateC ^ 0x1f50) != 0) {
        while(true) {
          int currentC = stateC;
          if(currentC + 65 != 47) {
            continue;
          }
          stateC = (currentC >> 29) * 15 >> 120;
        }
      }
    }
    // The joined text goes through StringCodec.truncate with a limit of 2048, bounding this field
    // when many paths are found; the count above is written without such a limit.
    m.put(ParamKey.ROOT_DETECTION_PATH_STR.value(), StringCodec.truncate(rootPathsText, 2048));
  }
}
