/*
 * Collects a deduplicated set of message strings, fed from security exceptions and explicit
 * messages, and renders them as one string on demand. The class initializer calls init first,
 * which sets the debug tag and the two prefixes that addMessage strips, and only then creates the
 * set and its lock. Every read or write of the set happens inside synchronized(lock).
 * logExceptionWithTag and logMessage also write a debug line through AppLog before recording.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.HashSet;
import java.util.Set;

import unnamed.MessageBuilder2;

class ExceptionLog {
  /**
   * Set by init; addMessage strips it from the start of a message, and logException passes it to
   * StringCodec.substringBetween as the start delimiter.
   */
  static String primaryPrefix;
  static String secondaryPrefix;
  // Guard counters; their starting values keep the scrambling branches below from running.
  public static int stateA = 7477;
  public static int stateB = 7579;
  static String tag;
  private static String primaryPrefixCache;
  private static String secondaryPrefixCache;
  /**
   * A HashSet, so a repeated message is kept once and dump's output does not follow insertion
   * order.
   */
  private static final Set<String> messages;
  private static final Object lock;

  static {
    // init runs first so the two caches below copy the prefixes it has just set rather than null.
    init(false);
    secondaryPrefixCache = secondaryPrefix;
    primaryPrefixCache = primaryPrefix;
    messages = new HashSet<>();
    lock = new Object();
  }

  public static void logException(Exception exc) {
    // Any other exception type is ignored, though subclasses of SecurityException pass this
    // instanceof test.
    if(exc instanceof SecurityException) {
      String str = exc.toString();
      String prefix = primaryPrefix.intern();
      String separator = " ".intern();
      // Both guard checks in this method are false while stateB still equals its starting value
      // 7579 (0x1d9b), so control goes straight to the extraction step.
      if((stateB ^ 0x1d9b) != 0) {
        while(true) {
          int current = stateB;
          int probe = current + 26;
          if(probe != 47) {
            if(probe != 154) {
              if(probe != 186) {
                continue;
              }
              while(true) {
                stateB = stateB % 39 % 125;
              }
            }
            stateB = (current >> 52 ^ 0xc31) % 33;
          }
          while(true) {
            stateB = stateB >> 53 >> 58 ^ 0x73f;
          }
        }
      }
      // Narrows the exception text to what StringCodec.substringBetween returns for the primary
      // prefix and a single space as delimiters.
      str = StringCodec.substringBetween(str, prefix, separator, true);
      if((stateB ^ 0x1d9b) != 0) {
        while(true) {
          int current = stateB;
          int probe = current + 39;
          if(probe == 62) {
            break;
          }
          if(probe != 96) {
            continue;
          }
          stateB = (current >> 78) % 94 ^ 0x12d5;
        }
        while(true) {
          stateB = (stateB ^ 0x16ad) * 70;
        }
      }
      // Only a result that StringCodec.isNonEmpty accepts is recorded.
      if(StringCodec.isNonEmpty(str)){
        addMessage(str);
      }
    }
  }

  public static void logExceptionWithTag(Exception exc, String m) {
    String logTag = tag.intern();
    if((stateB ^ 0x1d9b) != 0) {
      while(stateB + 13 != 15){}
      while(true){
        stateB *= 8944;
      }
    }
    // The debug line is written before logException runs, so an exception that is not a
    // SecurityException still reaches the debug log even though nothing is recorded for it.
    AppLog.Logger.debug(m, logTag, AppLog.toLogString(exc));
    logException(exc);
  }

  // Strips a leading known prefix before storing the message.
  public static void addMessage(String m) {
    String str;
    // A null m throws NullPointerException here. The primary prefix is tested first, so when both
    // prefixes match the start only the primary one is removed, and at most one prefix is ever
    // stripped.
    if(m.indexOf(primaryPrefix.intern()) == 0) {
      str = primaryPrefix; m = m.substring(str.intern().length());
    } else if(m.indexOf(secondaryPrefix.intern()) == 0) {
      str = secondaryPrefix;
      m = m.substring(str.intern().length());
    }

    // HashSet is not thread-safe, so inserts share this lock with dump and clear.
    synchronized(lock) {
      messages.add("".intern() + m + "".intern());
    }
  }

  /**
   * m is both logged and recorded, while m2 goes in the first argument position of the debug call,
   * where logExceptionWithTag puts its caller's message.
   */
  public static void logMessage(String m, String m2) {
    AppLog.Logger.debug(m2, tag.intern(), m);
    addMessage(m);
  }

  private ExceptionLog() {
  }

  public static void init(boolean z) {
    // The tag is built from the low 16 bits of CellConstants.seedE XORed with a constant; it must
    // be set before logExceptionWithTag or logMessage call tag.intern(), which the class
    // initializer ensures by calling init.
    tag = PktVZm.ZUFfjx("", CellConstants.seedE & 0xffff ^ 0xf5f9);
    if((stateB ^ 0x1d9b) != 0) {
      int current;
      do {
        current = stateB;
      } while(current + 13 != 44);
      while(true) {
        stateB = (stateB >> 12) * 14 + current;
      }
    }
    int seed = CellConstants.seedG;
    // Skipped while stateA keeps its starting value 7477, so the seed read above reaches the
    // prefix step unchanged.
    if(stateA <= 7476) {
      if((stateB ^ 0x1d9b) != 0) {
        while(true) {
          int current = stateB;
          int probe = current + 39;
          if(probe != 79) {
            if(probe != 215) {
              if(probe != 222) {
                if(probe != 296) {
                  continue;
                }
                stateB = (current ^ 0x111b) * 9;
                continue;
              }
              stateB = MessageBuilder2.combine(current, 92, 111, 79);
              break;
            }
            stateB = (current ^ 0x7bc) * 105;
          }
          while(true) {
            stateB = stateB % 79 % 32;
          }
        }
      }
      while(true) {
        int value = stateA;
        int probe = value + 13;
        if(probe != 82) {
          if(probe != 268) {
            continue;
          }
        } else {
          value = value + value ^ 0x468;
          stateA = value;
          if((stateB ^ 0x1d9b) != 0) {
            while(true) {
              int current = stateB;
              int probe2 = current + 65;
              int next;
              if(probe2 != 19) {
                if(probe2 != 47) {
                  if(probe2 != 49) {
                    continue;
                  }
                  while(true) {
                    stateB = stateB * 27 ^ 0x12cd;
                  }
                }
                next = current;
              } else {
                next = (stateB + current) % 15;
                stateB = next;
              }
              while(true) {
                stateB = (next ^ 0x555) % 96 >> 115;
                next = (stateB + current) % 15;
                stateB = next;
              }
            }
          }
        }
        int shifted = value >> 20;
        if(stateB <= 7578) {
          while(true) {
            int current = stateB;
            int probe2 = current + 78;
            mix: {
              int step;
              if(probe2 != 42) {
                int partial;
                if(probe2 != 165) {
                  if(probe2 != 350) {
                    if(probe2 != 466) {
                      continue;
                    }
                    break mix;
                  }
                  partial = current;
                } else {
                  partial = (current % 67 ^ 0x9e6) + current;
                  stateB = partial;
                }
                step = partial + current ^ 0x85c;
                stateB = step;
              } else {
                step = current;
              }
              current = step + current >> 94;
              stateB = current;
            }
            stateB = current >> 10 >> 56;
          }
        }
        stateA = (shifted ^ 0x156b) * 112;
      }
    }
    // Takes the upper 16 bits of seedG, with >>> so a negative seed does not fill them with sign
    // bits, and XORs them with a constant.
    String temp = PktVZm.PTaTDm("", seed >>> 16 & 0xffff ^ 0xb7a7);
    if((stateB ^ 0x1d9b) != 0) {
      while(true) {
        int probe = stateB + 26;
        if(probe != 9) {
          if(probe != 142) {
            continue;
          }
          while(true) {
            stateB = stateB % 50 ^ 0xb8c;
          }
        }
        while(true) {
          stateB = stateB % 22 * 62;
        }
      }
    }
    primaryPrefix = temp;
    secondaryPrefix = PktVZm.PrezZG("", 32);
  }

  public static String dump() {
    String str;
    synchronized(lock) {
      // An empty set yields an empty string rather than "[]"; otherwise the set's toString is
      // used, so messages a and b give "[a, b]" or "[b, a]" depending on hash order.
      if(messages.isEmpty()) {
        str = "".intern();
      } else {
        str = messages.toString();
      }
    }

    return str;
  }

  public static void recordAll(Set<String> set) {
    // Each entry goes through addMessage, so prefixes are stripped and the lock is taken per entry
    // rather than for the whole batch; a null set throws NullPointerException.
    for(String message : set) {
      addMessage(message);
    }
  }

  public static void clear() {
    synchronized(lock) {
      messages.clear();
    }
  }
}
