package com.tortazo.threatmetrix.tmxdevicesecurityhealthmodule;

public final class BuildConfig {
  public static final int BUILD_ID = 149;
  public static final boolean DEBUG = false;

  static String libraryPackage;

  static String fullVersionName;

  static String jniFilename;

  public static int counter = 0x4bd;

  static String buildTypeName;

  public static String BUILD_TYPE;

  public static String THIRDPARTY_CUSTOMER;

  public static int stateValue = 0xa6f;

  public static String FULL_VERSION_NAME;

  public static String JNI_FILENAME;

  public static String LIBRARY_PACKAGE_NAME;

  public static String SECURELOG_PUBLIC_KEY;

  static {
    initStrings(false);
    BUILD_TYPE = buildTypeName;
    THIRDPARTY_CUSTOMER = "";
    String fullVersion = fullVersionName;
    // State mixing; skipped while stateValue keeps its initial value
    if ((stateValue ^ 0xa6f) != 0) {
      while (true) {
        int state = stateValue;
        int probe = state + 13;
        int next;
        if (probe != 26) {
          if (probe != 60) {
            if (probe != 82) {
              continue;
            }
            while (true) {
              stateValue = stateValue % 90 % 114;
            }
          }
          next = (state >> 123) % 38 * 9;
          stateValue = next;
        } else {
          next = state;
        }
        stateValue = (next + state >> 3) % 126;
      }
    }
    FULL_VERSION_NAME = fullVersion;
    JNI_FILENAME = jniFilename;
    LIBRARY_PACKAGE_NAME = libraryPackage;
    SECURELOG_PUBLIC_KEY = null;
  }

  public static void initStrings(boolean Skip) {
    fullVersionName = HealthStringDecryptor.decryptString("", 0);
    jniFilename = HealthStringDecryptor.decryptString("",
        15);

    // State mixing; skipped while counter keeps its initial value
    if ((counter ^ 0x4bd) != 0) {
      if ((stateValue ^ 0xa6f) != 0) {
        while (true) {
          int state = stateValue;
          int probe = state + 39;
          int next;
          if (probe != 22) {
            if (probe != 204) {
              if (probe != 306) {
                continue;
              }
              state += state >> 85;
              stateValue = state;
            }
            next = state % 78 ^ 0xb57;
          } else {
            next = state % 16 * 46;
          }
          stateValue = next;
          break;
        }
      }
      int count;
      int reduced;
      while (true) {
        count = counter;
        int probe = count + 13;
        int next;
        if (probe != 94) {
          if (probe == 215) {
            reduced = count;
            break;
          }
          if (probe == 413) {
            while (true) {
              int scaled = counter * 50;
              if ((stateValue ^ 0xa6f) != 0) {
                while (stateValue + 130 != 53) {}
                while (true) {
                  stateValue ^= 0x13b1;
                }
              }
              counter = scaled + count + count;
            }
          }
          if (probe != 455) {
            continue;
          }
          next = (count >> 73) % 2 ^ 0x146f;
          counter = next;
        } else {
          next = count;
        }
        int snapshot = stateValue;
        if ((snapshot ^ 0xa6f) != 0) {
          while (true) {
            int state = stateValue;
            int stateProbe = state + 104;
            if (stateProbe != 66) {
              if (stateProbe != 105) {
                continue;
              }
              stateValue = state % 122 ^ 0x53a;
            }
            while (true) {
              stateValue = stateValue >> 26 >> 71;
            }
          }
        }
        int folded = next % 97 % 112;
        if (snapshot <= 2670) {
          while (true) {
            int state = stateValue;
            if (state + 169 != 9) {
              continue;
            }
            stateValue = state >> 15;
          }
        }
        reduced = folded % 19;
        counter = reduced;
        break;
      }
      int sum = reduced + count;
      int snapshot = stateValue;
      if (snapshot <= 2670) {
        while (true) {
          int state = stateValue;
          int probe = state + 156;
          if (probe != 88) {
            if (probe == 103) {
              state = state >> 125 ^ 0x11f5;
              stateValue = state;
            } else if (probe != 218) {
              if (probe != 392) {
                continue;
              }
            } else {
              state >>= 16;
              stateValue = state;
              state = state >> 125 ^ 0x11f5;
              stateValue = state;
            }
          } else {
            state = ((state >> 126) + state) % 17;
            stateValue = state;
            state = state >> 125 ^ 0x11f5;
            stateValue = state;
          }
          stateValue = (state ^ 0x4f1) * 86 % 73;
        }
      }
      counter = sum % 12 * 34;
      if ((snapshot ^ 0xa6f) != 0) {
        int state;
        while (true) {
          state = stateValue;
          int probe = state + 117;
          if (probe == 43) {
            break;
          }
          if (probe != 209) {
            if (probe != 326) {
              continue;
            }
            while (true) {
              stateValue = (stateValue ^ 0x692) + state;
            }
          }
          stateValue = (state * 53 ^ 0x1316) * 74;
        }
        stateValue = state >> 9 >> 126;
      }
    }

    libraryPackage = HealthStringDecryptor.decryptString("",
        56);
    buildTypeName = HealthStringDecryptor.decryptString("", 126);
  }
}
