/*
 * Copies the Wi-Fi details of a device into a string map of report parameters. readScan parses the
 * config held by ClientSettings into a WifiDetails object kept on the collector. collect later
 * writes each of that object's fields under its ParamKey string, and writes an empty string for
 * any field that is null. readScan must run first with a non-null config, or collect writes
 * nothing. Between the field copies sit blocks that read and rewrite the static scrambleSeed and
 * scrambleKey, which every instance shares; with their starting values every guard on those blocks
 * is false, so only the copies take effect.
 */
package app.logging;

import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Collector for the network category. Its only per-instance state is the parsed WifiDetails, which
 * readScan sets and collect reads.
 */
class NetworkCollector extends Collector {
    /**
     * Null until readScan sees a non-null config. collect treats null as nothing to report and
     * leaves the map untouched. A later readScan with a config replaces the value; a readScan
     * without one keeps the earlier value.
     */
    private WifiDetails wifiDetails;
    // Opaque state: the scramble branches below are skipped while these keep their initial values.
    public static int scrambleSeed = 5713;
    /**
     * Both fields are public and static, so one pair of values is shared by every NetworkCollector
     * and can be changed from outside. The scrambleKey guards below compare against 3903 (0xf3f)
     * or 3902, and the scrambleSeed guards against 5713 (0x1651) or 5712. The values these fields
     * hold when collect runs therefore decide whether any of the blocks is entered.
     */
    public static int scrambleKey = 3903;

    /**
     * The timestamp goes to Collector unchanged. No Wi-Fi data is read here, so wifiDetails stays
     * null until readScan succeeds.
     */
    public NetworkCollector(long timestamp) {
        super(timestamp);
    }

    @Override // app.logging.Collector
    public void readScan(ClientSettings settings, Map<String, String> reportParams) {
        // A missing config returns early and leaves wifiDetails as it was. On a fresh collector
        // that is null, so a later collect writes no network entries at all.
        if (settings.getConfig() == null) {
            return;
        }
        // Whatever parseWifiDetails returns, including null, is stored as is. Every getter used by
        // collect reads from this object.
        this.wifiDetails = DeviceInfoReader.parseWifiDetails(settings.getConfig());
    }

    @Override // app.logging.Collector
    public Collector.CollectorType getCollectorType() {
        // A fixed tag: it is the same for every instance and does not depend on whether details
        // have been read.
        return Collector.CollectorType.COLLECTOR_TYPE_NETWORK;
    }

    @Override // app.logging.Collector
    public void collect(Map<String, String> reportParams) {
        // Both the map and the parsed details must be present. If either is null the method
        // returns without writing a single key, so the map never gets a partial set of empty
        // network entries from this path.
        if (reportParams != null && this.wifiDetails != null) {
            // Keys are written in a fixed order: BSSID, SSID hash, SSID, RSSI, type, IPv4, IPv6,
            // MAC, WFS, VPN, security type. Each key string comes from ParamKey.value() just
            // before its put. If two ParamKeys gave the same string, the later put would overwrite
            // the earlier one.
            String bssidKey = ParamKey.NETWORK_INFO_BSSID.value();
            // Local alias of the field, used only for the BSSID null check. Later reads go through
            // this.wifiDetails, which is the same object because nothing in this method assigns
            // the field.
            WifiDetails details = this.wifiDetails;
            // key carries scrambleKey into the test at 67. With the starting value, 3903 ^ 0xf3f
            // is 0, so the loop at 39 is not entered and key is still 3903 at 67.
            int key = scrambleKey;
            if ((key ^ 0xf3f) != 0) {
                while (true) {
                    int key1 = scrambleKey;
                    // step picks a case by exact value. Only 38, 130, 243 and 292 leave this loop;
                    // any other value goes back to the top and reads scrambleKey again.
                    int step = key1 + 39;
                    if (step != 38) {
                        int step1;
                        if (step != 130) {
                            if (step == 243) {
                                step1 = key1;
                            } else {
                                if (step != 292) {
                                    continue;
                                }
                                step1 = key1 % 39 ^ 0x47f;
                                scrambleKey = step1;
                            }
                        } else {
                            // Java uses only the low five bits of an int shift count, so >> 105
                            // shifts by 9 (105 & 31 = 9).
                            step1 = (key1 >> 105) % 8;
                            scrambleKey = step1;
                        }
                        // Whichever case ran, its step1 result is combined with key1 here. The
                        // assignment at 62 then stores the result and ends the loop.
                        key = ((step1 >> 5) + key1) * 32;
                    } else {
                        // Reached only when key1 is -1 (step 38). Java's % keeps the sign of the
                        // dividend, so -1 % 112 is -1 and key becomes -13.
                        key = key1 % 112 * 13;
                    }
                    scrambleKey = key;
                    break;
                }
            }
            // With scrambleSeed at 5713 this test is false and everything down to 181 is skipped,
            // so neither static changes before the BSSID is read.
            if (scrambleSeed <= 5712) {
                if ((key ^ 0xf3f) != 0) {
                    while (true) {
                        int key1 = scrambleKey;
                        int step = key1 + 793;
                        if (step != 96) {
                            if (step != 114) {
                                if (step != 161) {
                                    continue;
                                }
                                // >> 124 shifts by 28 (124 & 31), leaving only the top four bits
                                // of the product.
                                scrambleKey = key1 * 116 >> 124;
                            }
                            while (true) {
                                scrambleKey = MessageBuilder2.churn(scrambleKey, key1, 121, key1);
                            }
                        }
                        while (true) {
                            scrambleKey = scrambleKey % 7 >> 3;
                        }
                    }
                }
                // seed is declared outside the loop because the seed rewrite at 165 is derived
                // from it after the loop ends.
                int seed;
                while (true) {
                    seed = scrambleSeed;
                    int step = seed + 325;
                    // seed + 325 equals 20 only when seed is -305, which leaves the loop at once.
                    // A seed of -268 (step 57) takes the longer path below. Any other seed loops
                    // again.
                    if (step == 20) {
                        break;
                    }
                    if (step != 57) {
                        continue;
                    }
                    // On the only path that reaches here, seed is -268, so step1 is -536. The line
                    // at 115 then adds 83 times that, which makes the new seed 167 * seed =
                    // -44756.
                    int step1 = seed + seed;
                    int key1 = scrambleKey;
                    // key1 is a snapshot taken at 98 and is reused by the test at 117. A rewrite
                    // of scrambleKey inside the first block does not change which way the second
                    // test goes.
                    if (key1 <= 3902) {
                        while (true) {
                            int key2 = scrambleKey;
                            int step2 = key2 + 845;
                            if (step2 != 73) {
                                if (step2 != 200) {
                                    continue;
                                }
                            } else {
                                // Reached when key2 is -772. >> 22 of a negative int is -1, so
                                // this works out to -92 ^ 0xfa7 before the loop at 110 takes over.
                                scrambleKey = (key2 >> 22) * 92 ^ 0xfa7;
                            }
                            while (true) {
                                scrambleKey = (scrambleKey * 33 ^ 0xb18) + key2;
                            }
                        }
                    }
                    // Plain int arithmetic, so a large seed wraps around rather than failing.
                    seed += step1 * 83;
                    scrambleSeed = seed;
                    if (key1 <= 3902) {
                        while (true) {
                            int key2 = scrambleKey;
                            int step2 = key2 + 806;
                            int step3;
                            if (step2 != 78) {
                                if (step2 == 238) {
                                    break;
                                }
                                if (step2 != 306) {
                                    if (step2 != 412) {
                                        continue;
                                    }
                                    scrambleKey = (key2 >> 62 ^ 0xe9e) >> 96;
                                    continue;
                                }
                                // + binds tighter than ^, so this is (key2 + key2) ^ 0x11ed,
                                // computed from key2 = -500 (step 306).
                                step3 = key2 + key2 ^ 0x11ed;
                                scrambleKey = step3;
                            } else {
                                step3 = key2;
                            }
                            // The result of stir becomes scrambleKey before the loop at 141.
                            // MessageBuilder2 is not shown, so nothing here depends on what that
                            // method computes beyond its int return.
                            scrambleKey = MessageBuilder2.stir(step3, 52, key2, 17);
                            break;
                        }
                        while (true) {
                            scrambleKey = (scrambleKey ^ 0x8f1) >> 69 ^ 0x843;
                        }
                    }
                    // Leaves the seed loop after a single pass through the step-57 path, keeping
                    // the seed value assigned at 115.
                    break;
                }
                // Read again because the blocks above may have rewritten scrambleKey. This value
                // drives both the rewrite at 162 and the test at 166.
                int key1 = scrambleKey;
                if (key1 <= 3902) {
                    int key2;
                    while (true) {
                        key2 = scrambleKey;
                        int step = key2 + 1456;
                        // key2 + 1456 equals 73 only for key2 = -1383, which exits with key2
                        // unchanged. The value -1287 (step 169) first adds key2 ^ 0x100e to
                        // itself.
                        if (step == 73) {
                            break;
                        }
                        if (step == 169) {
                            key2 += key2 ^ 0x100e;
                            scrambleKey = key2;
                            break;
                        }
                    }
                    // Java's % keeps the sign of key2, so key2 % 103 lies between -102 and 102
                    // before the xor.
                    key1 = key2 % 103 ^ 0xb96;
                    scrambleKey = key1;
                }
                // >> 107 shifts by 11 (107 & 31). The final % 119 keeps the new seed between -118
                // and 118 whatever seed was.
                scrambleSeed = (seed >> 107) * 79 % 119;
                if ((key1 ^ 0xf3f) != 0) {
                    while (true) {
                        int key2 = scrambleKey;
                        int step = key2 + 832;
                        if (step != 24) {
                            if (step != 118) {
                                continue;
                            }
                            // >> 70 shifts by 6. The % 48 result lies between -47 and 47, which is
                            // always below 3903, so later <= 3902 guards would then pass.
                            scrambleKey = (key2 >> 70) % 48;
                            break;
                        }
                        while (true) {
                            scrambleKey = scrambleKey * 77 % 37;
                        }
                    }
                }
            }
            String bssid;
            // An empty string replaces a missing BSSID, so the key is always present and never
            // mapped to null.
            if (details.getBssid() == null) {
                bssid = "";
                // Entered only when scrambleSeed differs from 5713. With the starting seed, 5713 ^
                // 0x1651 is 0, so bssid stays empty and no static is touched.
                if ((scrambleSeed ^ 0x1651) != 0) {
                    while (true) {
                        int seed = scrambleSeed;
                        // Three exact values are handled: seed 8 (step 60), 89 (step 141) and 231
                        // (step 283). Any other seed repeats the loop.
                        int step = seed + 52;
                        if (step != 60) {
                            if (step != 141) {
                                if (step != 283) {
                                    continue;
                                }
                                while (true) {
                                    // step1 is the seed's remainder by 83. Together with seed it
                                    // feeds the new seed at 227, which the % 59 keeps between -58
                                    // and 58.
                                    int step1 = scrambleSeed % 83;
                                    if ((scrambleKey ^ 0xf3f) != 0) {
                                        int key1;
                                        int step2;
                                        while (true) {
                                            key1 = scrambleKey;
                                            int step3 = key1 + 1378;
                                            int step4;
                                            if (step3 != 50) {
                                                if (step3 != 88) {
                                                    if (step3 != 118) {
                                                        if (step3 != 238) {
                                                            continue;
                                                        }
                                                        step2 = key1;
                                                        break;
                                                    }
                                                    scrambleKey = key1 % 115 * 90;
                                                    continue;
                                                }
                                                step4 = key1;
                                            } else {
                                                // Addition binds before the shift and the shift
                                                // before the xor, so this is ((key1 + key1) >> 8) ^
                                                // 0xa27.
                                                step4 = key1 + key1 >> 8 ^ 0xa27;
                                                scrambleKey = step4;
                                            }
                                            // Any int % 1 is 0, so step2 is always 0 ^ 0xeea
                                            // (3818) whatever step4 held.
                                            step2 = (step4 >> 49) % 1 ^ 0xeea;
                                            scrambleKey = step2;
                                            break;
                                        }
                                        // % 24 binds first, then + and finally ^. With step2 =
                                        // 3818 that is (3818 % 24 = 2) + key1, xored with 0xa96.
                                        scrambleKey = step2 % 24 + key1 ^ 0xa96;
                                    }
                                    scrambleSeed = (step1 + seed) % 59;
                                }
                            }
                        } else {
                            // >> 31 gives 0 for a non-negative seed and -1 for a negative one, so
                            // the new seed is either 0 or -42.
                            scrambleSeed = (seed >> 31) * 42;
                            if ((scrambleKey ^ 0xf3f) != 0) {
                                break;
                            }
                        }
                        int key1;
                        // The do-while repeats while key1 equals 3903. The inner loop at 241 is
                        // entered only for any other key.
                        do {
                            int step1 = scrambleSeed + seed;
                            key1 = scrambleKey;
                            if ((key1 ^ 0xf3f) != 0) {
                                while (true) {
                                    int key2 = scrambleKey;
                                    if (key2 + 1365 != 11) {
                                        continue;
                                    }
                                    scrambleKey = (key2 + key2) * 26;
                                }
                            }
                            // The new seed is step1 + 2 * seed, where step1 already held
                            // scrambleSeed + seed from 238.
                            scrambleSeed = step1 + seed + seed;
                        } while ((key1 ^ 0xf3f) == 0);
                        break;
                    }
                    while (true) {
                        int key1 = scrambleKey;
                        int step = key1 + 455;
                        if (step != 28) {
                            if (step != 82) {
                                if (step != 218) {
                                    continue;
                                }
                                while (true) {
                                    scrambleKey = (scrambleKey ^ 0x10fe) * 48;
                                }
                            }
                        } else {
                            // >> 119 shifts by 23 (119 & 31), so this adds the key's top bits to
                            // the key itself.
                            scrambleKey = (key1 >> 119) + key1;
                        }
                        while (true) {
                            scrambleKey = MessageBuilder2.knead(scrambleKey, 116, 9, 43);
                        }
                    }
                }
            } else {
                // Read through the field, not the details alias. Both are the same object here, so
                // the null check at 184 covers this read.
                bssid = this.wifiDetails.getBssid();
            }
            // Written even when bssid is empty, so consumers see the key in every report that has
            // Wi-Fi details.
            reportParams.put(bssidKey, bssid);
            // Skipped while scrambleKey is above 3902, as it is at the starting 3903.
            if (scrambleKey <= 3902) {
                while (scrambleKey + 1274 != 73) {}
                while (true) {
                    scrambleKey = scrambleKey >> 102 ^ 0x77e;
                }
            }
            ParamKey ssidHashParam = ParamKey.NETWORK_INFO_SSID_HASH;
            // Skipped at the starting seed, since 5713 is not <= 5712.
            if (scrambleSeed <= 5712) {
                int seed;
                do {
                    // Spins until seed + 338 equals 43, that is until scrambleSeed is -295. Only
                    // then does the rewrite at 290 run.
                    seed = scrambleSeed;
                } while (seed + 338 != 43);
                do {
                    // The xor binds inside the parentheses, and the seed captured at 287 is added
                    // afterwards. The loop repeats while scrambleKey is above 3902.
                    scrambleSeed = (scrambleSeed ^ 0x553) + seed;
                } while (scrambleKey > 3902);
                while (true) {
                    int key1 = scrambleKey;
                    int step = key1 + 858;
                    if (step != 7) {
                        if (step != 32) {
                            if (step != 198) {
                                continue;
                            }
                            while (true) {
                                scrambleKey = (scrambleKey * 111 >> 46) * 14;
                            }
                        }
                        // >> 77 shifts by 13 (77 & 31). The sum is scaled by 70 and the result
                        // then falls through into 307.
                        key1 = ((key1 >> 77) + key1) * 70;
                        scrambleKey = key1;
                    }
                    scrambleKey = (key1 * 82 ^ 0x1544) * 126;
                }
            }
            String ssidHashKey = ssidHashParam.value();
            String ssidHash;
            // The SSID is null-checked twice, once here for the hash and once at 354 for the raw
            // value. A null SSID therefore yields an empty string for both entries rather than a
            // hash of nothing.
            if (this.wifiDetails.getSsid() == null) {
                ssidHash = "";
                if ((scrambleKey ^ 0xf3f) != 0) {
                    int key1;
                    do {
                        key1 = scrambleKey;
                    } while (key1 + 1196 != 83);
                    while (true) {
                        scrambleKey = scrambleKey * 122 + key1;
                    }
                }
            } else {
                // String.getBytes() with no argument uses the platform default charset. The bytes
                // hashed, and so the hash, can differ between platforms for SSIDs with non-ASCII
                // characters. StringCodec.hashBytes produces the string stored under the hash key.
                ssidHash = StringCodec.hashBytes(this.wifiDetails.getSsid().getBytes());
            }
            // The hash is written before the raw SSID. Both come from the same getSsid value as
            // long as WifiDetails returns the same string each time.
            reportParams.put(ssidHashKey, ssidHash);
            String ssidKey = ParamKey.NETWORK_INFO_SSID.value();
            if (scrambleKey <= 3902) {
                while (true) {
                    int key1 = scrambleKey;
                    // Cases are -7 (step 71), 171 (249), 257 (335) and 401 (479). The 257 path
                    // adds key1 % 38 and then falls into the loop at 348.
                    int step = key1 + 78;
                    if (step != 71) {
                        if (step == 249) {
                            scrambleKey = (key1 >> 73) % 43;
                            break;
                        }
                        if (step != 335) {
                            if (step != 479) {
                                continue;
                            }
                            // >> 33 shifts by 1 (33 & 31). The line at 343 then applies the same
                            // >> 73 % 43 reduction as the 249 case.
                            key1 = key1 >> 33 ^ 0xd25;
                            scrambleKey = key1;
                            scrambleKey = (key1 >> 73) % 43;
                            break;
                        }
                        scrambleKey = key1 % 38 + key1;
                    }
                    while (true) {
                        scrambleKey = (scrambleKey + key1) % 25;
                    }
                }
            }
            String ssid;
            // Second SSID null test, matching the one at 312, so the raw SSID entry is empty
            // exactly when the hash entry is.
            if (this.wifiDetails.getSsid() == null) {
                ssid = "";
                if ((scrambleSeed ^ 0x1651) != 0) {
                    if (scrambleKey <= 3902) {
                        while (true) {
                            int key1 = scrambleKey;
                            int step = key1 + 481;
                            int step1;
                            if (step != 89) {
                                if (step == 258) {
                                    scrambleKey = (key1 + key1) % 126 >> 99;
                                    continue;
                                }
                                if (step != 423) {
                                    if (step != 548) {
                                        continue;
                                    }
                                    step1 = (key1 >> 72) % 13;
                                    scrambleKey = step1;
                                } else {
                                    // Chained assignment: the result of blend goes to both
                                    // scrambleKey and step1, and then feeds the shift at 379.
                                    step1 = scrambleKey = MessageBuilder.blend(key1, 66, key1, 103);
                                }
                            } else {
                                step1 = key1;
                            }
                            // + binds before >>, so this is (step1 + key1) >> 22, since 54 & 31 =
                            // 22.
                            scrambleKey = step1 + key1 >> 54;
                            break;
                        }
                    }
                    while (true) {
                        int seed = scrambleSeed;
                        int step = seed + 104;
                        // Labelled blocks. break firstPass jumps past the loop at 450 to 483.
                        // break secondPass jumps straight to the loop at 450. The unlabelled break
                        // at 411 leaves the loop at 383 and continues with the SSID put.
                        firstPass: {
                            secondPass: {
                                if (step != 24) {
                                    if (step != 111) {
                                        if (step != 171) {
                                            if (step != 233) {
                                                continue;
                                            }
                                            // Reached for seed 129 (step 233). seed * 54 + seed is
                                            // seed * 55, so the new seed is 7095.
                                            scrambleSeed = seed * 54 + seed;
                                            if (scrambleKey <= 3902) {
                                                while (true) {
                                                    int step1 = scrambleKey + 546;
                                                    if (step1 != 92) {
                                                        if (step1 != 216) {
                                                            continue;
                                                        }
                                                        while (true) {
                                                            scrambleKey *= 660;
                                                        }
                                                    }
                                                    while (true) {
                                                        scrambleKey = (scrambleKey ^ 0xcd1) % 63 ^ 0x100b;
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        while (true) {
                                            // % 57 gives -56..56 and >> 87 shifts by 23, so the
                                            // new seed is always 0 or -1.
                                            scrambleSeed = (scrambleSeed ^ 0xa54) % 57 >> 87;
                                            if ((scrambleKey ^ 0xf3f) != 0) {
                                                while (true) {
                                                    int key1 = scrambleKey;
                                                    int step1 = key1 + 520;
                                                    int step2;
                                                    if (step1 != 10) {
                                                        if (step1 != 179) {
                                                            continue;
                                                        }
                                                        step2 = key1 % 83 >> 114;
                                                    } else {
                                                        step2 = (key1 >> 12) % 55;
                                                    }
                                                    scrambleKey = step2;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Reached for seed -80 (step 24). (seed + seed) * 76 is seed *
                                    // 152, here -12160.
                                    scrambleSeed = (seed + seed) * 76;
                                    if (scrambleKey <= 3902) {
                                        break secondPass;
                                    }
                                }
                                int key1;
                                do {
                                    int step1 = scrambleSeed + seed;
                                    key1 = scrambleKey;
                                    // A key at or below 3902 leaves both labelled blocks for the
                                    // loop at 483. Otherwise the seed is reduced to -114..114 by
                                    // the % 115 at 447.
                                    if (key1 <= 3902) {
                                        break firstPass;
                                    }
                                    scrambleSeed = (step1 >> 106) % 115;
                                } while ((key1 ^ 0xf3f) == 0);
                            }
                            thirdPass: while (true) {
                                int key1 = scrambleKey;
                                int step1 = key1 + 507;
                                if (step1 != 44) {
                                    if (step1 != 102) {
                                        if (step1 != 271) {
                                            if (step1 != 424) {
                                                continue;
                                            }
                                            while (true) {
                                                scrambleKey = (scrambleKey ^ 0xa29) + key1;
                                            }
                                        }
                                        while (true) {
                                            scrambleKey = scrambleKey * 60 >> 92;
                                        }
                                    }
                                    while (true) {
                                        scrambleKey = (scrambleKey >> 49) % 64 * 102;
                                    }
                                }
                                // key1 % 35 lies between -34 and 34, so the xor with 0xbf1 keeps
                                // the key close to 0xbf1 (3057), which is below 3903. The test at
                                // 476 then ends the loop.
                                scrambleKey = key1 % 35 ^ 0xbf1;
                                int key2;
                                do {
                                    int step2 = scrambleSeed + seed;
                                    key2 = scrambleKey;
                                    if (key2 <= 3902) {
                                        // Leaves the loop labelled thirdPass and falls through to
                                        // 483.
                                        break thirdPass;
                                    }
                                    scrambleSeed = (step2 >> 106) % 115;
                                } while ((key2 ^ 0xf3f) == 0);
                            }
                        }
                        while (true) {
                            int key1 = scrambleKey;
                            if (key1 + 1391 != 79) {
                                continue;
                            }
                            scrambleKey = key1 % 86 >> 70;
                        }
                    }
                }
            } else {
                // Same getter as at 324. The raw SSID is reported next to its hash, not in place
                // of it.
                ssid = this.wifiDetails.getSsid();
            }
            // Both SSID entries are now in the map, the hash first and then the raw value.
            reportParams.put(ssidKey, ssid);
            if ((scrambleKey ^ 0xf3f) != 0) {
                int key1;
                do {
                    // Spins until scrambleKey is -38, the only value for which key1 + 91 is 53.
                    key1 = scrambleKey;
                } while (key1 + 91 != 53);
                scrambleKey = ((key1 ^ 0xc8a) + key1) * 70;
            }
            ParamKey rssiParam = ParamKey.NETWORK_INFO_RSSI;
            // Entered only when scrambleKey is at or below 3902. Cases are -1024 (step 68), -989
            // (103) and -862 (230).
            if (scrambleKey <= 3902) {
                while (true) {
                    int key1 = scrambleKey;
                    int step = key1 + 1092;
                    if (step != 68) {
                        if (step == 103) {
                            scrambleKey = (key1 >> 5) % 59 * 76;
                            break;
                        }
                        if (step != 230) {
                            continue;
                        }
                    } else {
                        // Java's % keeps the sign, so (scrambleKey ^ 0xcf3) % 75 lies between -74
                        // and 74.
                        key1 = (scrambleKey ^ 0xcf3) % 75;
                        scrambleKey = key1;
                    }
                    while (true) {
                        scrambleKey = (key1 % 57 >> 30) % 106;
                        key1 = (scrambleKey ^ 0xcf3) % 75;
                        scrambleKey = key1;
                    }
                }
            }
            String rssiKey = rssiParam.value();
            String rssi;
            // The RSSI comes from WifiDetails as a string and is copied unchanged. No numeric
            // parsing or range check happens here, and null becomes an empty string.
            if (this.wifiDetails.getRssi() == null) {
                rssi = "";
                int key1 = scrambleKey;
                if ((key1 ^ 0xf3f) != 0) {
                    int key2;
                    int step;
                    while (true) {
                        key2 = scrambleKey;
                        int step1 = key2 + 1326;
                        if (step1 == 71) {
                            // A double remainder: % 46 already limits the value to -45..45, so the
                            // following % 64 leaves it unchanged.
                            step = key2 % 46 % 64;
                            scrambleKey = step;
                            break;
                        }
                        if (step1 != 104) {
                            if (step1 != 278) {
                                if (step1 != 407) {
                                    continue;
                                }
                                while (true) {
                                    scrambleKey = scrambleKey * 88 % 99;
                                }
                            }
                            while (true) {
                                scrambleKey = scrambleKey * 93 % 62 ^ 0x991;
                            }
                        }
                        step = key2;
                        break;
                    }
                    // key2 + step * 8. On the 104 path step equals key2, so this is key2 * 9. On
                    // the 71 path it adds eight times the remainder taken at 539.
                    key1 = key2 + step * 8;
                    scrambleKey = key1;
                }
                if (scrambleSeed <= 5712) {
                    // This test is == 0, the reverse of most guards here. It only matters once the
                    // seed guard at 562 has passed.
                    if ((key1 ^ 0xf3f) == 0) {
                        while (true) {
                            int seed = scrambleSeed;
                            int step = seed + 130;
                            if (step == 79) {
                                do {
                                    // >> 123 shifts by 27 (123 & 31). The do-while repeats while
                                    // scrambleKey is above 3902.
                                    scrambleSeed = (scrambleSeed >> 123) * 29;
                                } while (scrambleKey > 3902);
                                while (scrambleKey + 559 != 50) {}
                                while (true) {
                                    scrambleKey = scrambleKey % 75 % 74 >> 111;
                                }
                            }
                            if (step != 92) {
                                continue;
                            }
                            // Reached for seed -38 (step 92). The remainder -38 % 83 is -38, which
                            // is then xored with 0x8d2.
                            scrambleSeed = seed % 83 ^ 0x8d2;
                            if (scrambleKey <= 3902) {
                                break;
                            }
                        }
                    }
                    while (scrambleKey + 299 != 61) {}
                    while (true) {
                        scrambleKey = scrambleKey % 27 * 53;
                    }
                }
            } else {
                rssi = this.wifiDetails.getRssi();
            }
            // The RSSI entry is written whether or not the value was present.
            reportParams.put(rssiKey, rssi);
            if (scrambleKey <= 3902) {
                while (true) {
                    int key1 = scrambleKey;
                    // Cases are -1231 (step 56) and -1141 (step 146). The second case first sets
                    // the key to key1 * 87 and falls into the loop at 604.
                    int step = key1 + 1287;
                    if (step != 56) {
                        if (step != 146) {
                            continue;
                        }
                        scrambleKey = key1 * 86 + key1;
                    }
                    while (true) {
                        scrambleKey = (scrambleKey + key1) % 95;
                    }
                }
            }
            ParamKey typeParam = ParamKey.NETWORK_INFO_TYPE;
            // Entered only when scrambleSeed differs from 5713, so it is skipped at the starting
            // seed.
            if ((scrambleSeed ^ 0x1651) != 0) {
                while (true) {
                    int seed = scrambleSeed;
                    int step = seed + 364;
                    // Labelled block. break fourthPass skips the loop at 638 and goes to 683. The
                    // plain break at 621 leaves the loop at 611 altogether. Step 162 (seed -202)
                    // falls through to the loop at 638.
                    fourthPass: {
                        if (step != 66) {
                            if (step != 162) {
                                if (step != 334) {
                                    continue;
                                }
                                // Reached for seed -30 (step 334). The seed is xored with 0x1e7
                                // and the loop ends.
                                scrambleSeed = seed ^ 0x1e7;
                                break;
                            }
                        } else {
                            // Reached for seed -298 (step 66). (seed * 2) % 55 is -596 % 55, which
                            // is -46.
                            scrambleSeed = seed * 2 % 55;
                            if (scrambleKey <= 3902) {
                                int key1;
                                int step1;
                                do {
                                    key1 = scrambleKey;
                                    step1 = key1 + 884;
                                    if (step1 == 55) {
                                        break fourthPass;
                                    }
                                } while (step1 != 151);
                                // Reached for key -733 (step 151). Only the xor's bits from 18 up
                                // survive the shift, and the result is scaled by 75.
                                scrambleKey = ((key1 ^ 0x1393) >> 18) * 75;
                            }
                        }
                        fifthPass: while (true) {
                            // >> 57 shifts by 25 (57 & 31). The line at 668 shifts that again by
                            // 24, which leaves 0 or -1 before the * 122.
                            int step1 = scrambleSeed >> 57;
                            int key1 = scrambleKey;
                            if (key1 <= 3902) {
                                while (true) {
                                    int key2 = scrambleKey;
                                    int step2 = key2 + 910;
                                    int step3;
                                    if (step2 != 93) {
                                        if (step2 != 248) {
                                            if (step2 == 268) {
                                                // key2 * 60 % 4 is always 0, because 60 is a
                                                // multiple of 4, so key1 and scrambleKey become 0
                                                // when step2 is 268.
                                                key1 = key2 * 60 % 4;
                                                scrambleKey = key1;
                                                break;
                                            }
                                            if (step2 != 410) {
                                                continue;
                                            }
                                            step3 = MessageBuilder2.tumble(key2, key2, 82, 101);
                                            scrambleKey = step3;
                                        }
                                    } else {
                                        step3 = key2 * 39 ^ 0x1d15;
                                        scrambleKey = step3;
                                    }
                                    while (true) {
                                        scrambleKey = MessageBuilder2.swirl(scrambleKey, 74, 74, key2);
                                    }
                                }
                            }
                            scrambleSeed = (step1 >> 24) * 122;
                            if ((key1 ^ 0xf3f) != 0) {
                                int key2;
                                int step2;
                                do {
                                    key2 = scrambleKey;
                                    step2 = key2 + 884;
                                    if (step2 == 55) {
                                        break fifthPass;
                                    }
                                } while (step2 != 151);
                                scrambleKey = ((key2 ^ 0x1393) >> 18) * 75;
                            }
                        }
                    }
                    while (true) {
                        scrambleKey = (scrambleKey >> 117) * 69;
                    }
                }
            }
            String typeKey = typeParam.value();
            // Network type is read once into a local for the null test, but the non-null branch at
            // 789 calls the getter again.
            String networkType = this.wifiDetails.getNetworkType();
            if (scrambleKey <= 3902) {
                while (true) {
                    int key1 = scrambleKey;
                    int step = key1 + 1339;
                    if (step != 79) {
                        if (step != 274) {
                            continue;
                        }
                        while (true) {
                            scrambleKey = (scrambleKey ^ 0x156c) % 6;
                        }
                    }
                    // >> 55 shifts by 23, so the new key is twice key1 plus its top bits.
                    scrambleKey = (key1 >> 55) + key1 + key1;
                }
            }
            String type;
            if (networkType == null) {
                type = "";
                // seed and key1 are snapshots of the statics. The tests at 727, 736 and 737 use
                // these copies, not any later rewrite of the fields.
                int seed = scrambleSeed;
                int key1 = scrambleKey;
                if ((key1 ^ 0xf3f) != 0) {
                    int key2;
                    while (true) {
                        key2 = scrambleKey;
                        int step = key2 + 325;
                        if (step == 42) {
                            break;
                        }
                        if (step != 69) {
                            continue;
                        }
                        // Reached for key2 -256 (step 69). The loop then runs again with the
                        // rewritten key until it sees -283 (step 42).
                        scrambleKey = key2 * 15 ^ 0x93e;
                    }
                    while (true) {
                        scrambleKey = scrambleKey + key2 + key2;
                    }
                }
                if (key1 <= 3902) {
                    int key2;
                    do {
                        key2 = scrambleKey;
                    } while (key2 + 1508 != 95);
                    while (true) {
                        scrambleKey = scrambleKey + key2 + key2;
                    }
                }
                if (seed <= 5712) {
                    if ((key1 ^ 0xf3f) != 0) {
                        int step;
                        while (true) {
                            int key2 = scrambleKey;
                            int step1 = key2 + 585;
                            int step2;
                            if (step1 != 24) {
                                if (step1 != 87) {
                                    if (step1 != 202) {
                                        if (step1 != 357) {
                                            continue;
                                        }
                                        // + binds before ^, so this is (key2 + key2) ^ 0xeb9 for
                                        // key2 = -228.
                                        step = key2 + key2 ^ 0xeb9;
                                        break;
                                    }
                                } else {
                                    step2 = key2;
                                    // (step2 + key2) * 14 is evaluated before the xor with 0x11ff.
                                    // On the 87 path step2 equals key2, so this is key2 * 28 ^
                                    // 0x11ff.
                                    key2 = (step2 + key2) * 14 ^ 0x11ff;
                                    scrambleKey = key2;
                                }
                            } else {
                                step2 = (key2 ^ 0x78f) * 98;
                                scrambleKey = step2;
                                key2 = (step2 + key2) * 14 ^ 0x11ff;
                                scrambleKey = key2;
                            }
                            // >> 58 then >> 47 shift by 26 and 15, a total of 41 bits, which
                            // always leaves 0 or -1. step is then 0 or -3.
                            step = (key2 >> 58 >> 47) * 3;
                            break;
                        }
                        scrambleKey = step;
                    }
                    while (true) {
                        int seed1 = scrambleSeed;
                        int step = seed1 + 156;
                        int step1;
                        if (step != 86) {
                            if (step != 252) {
                                if (step != 291) {
                                    continue;
                                }
                                while (true) {
                                    scrambleSeed = (scrambleSeed >> 57 ^ 0x7bf) >> 51;
                                }
                            }
                            // >> 49 shifts by 17 and >> 84 by 20, so step1 keeps only the top bits
                            // of the xored value.
                            step1 = (seed1 >> 49 ^ 0x1280) >> 84;
                        } else {
                            step1 = seed1 % 69 ^ 0x6f8;
                        }
                        scrambleSeed = step1;
                    }
                }
            } else {
                type = this.wifiDetails.getNetworkType();
            }
            // The type entry is written even when empty, so the key is always present.
            reportParams.put(typeKey, type);
            if ((scrambleKey ^ 0xf3f) != 0) {
                while (true) {
                    int key1 = scrambleKey;
                    int step = key1 + 1300;
                    int step1;
                    int step2;
                    if (step != 16) {
                        if (step == 123) {
                            step2 = key1;
                        } else {
                            if (step != 256) {
                                continue;
                            }
                            // >> 39 >> 94 shifts by 7 and then by 30. step1 ends up as 0 or -1,
                            // and the line at 807 adds key1 and reduces by % 32.
                            step1 = key1 >> 39 >> 94;
                            scrambleKey = step1;
                            step2 = ((step1 >> 54) + key1) % 32;
                            scrambleKey = step2;
                        }
                    } else {
                        step1 = key1;
                        step2 = ((step1 >> 54) + key1) % 32;
                        scrambleKey = step2;
                    }
                    // mingle receives the reduced step2, the original key1 and two fixed ints. Its
                    // result replaces scrambleKey on every pass.
                    scrambleKey = MessageBuilder2.mingle(step2, key1, 59, 123);
                }
            }
            ParamKey ipv4Param = ParamKey.NETWORK_INFO_IPV4;
            if ((scrambleSeed ^ 0x1651) != 0) {
                if (scrambleKey <= 3902) {
                    while (true) {
                        int key1 = scrambleKey;
                        int step = key1 + 143;
                        int mixed;
                        if (step != 32) {
                            if (step != 127) {
                                continue;
                            }
                            mixed = MessageBuilder2.jumble(key1, key1, key1, key1);
                        } else {
                            // (key1 + key1) % 116 lies between -115 and 115 before the xor, for
                            // key1 = -111 (step 32).
                            mixed = (key1 + key1) % 116 ^ 0xef3;
                        }
                        scrambleKey = mixed;
                    }
                }
                int seed;
                do {
                    // Spins until scrambleSeed is -309, the only value for which seed + 377 is 68.
                    seed = scrambleSeed;
                } while (seed + 377 != 68);
                do {
                    // Parsed as (scrambleSeed + seed + seed) >> 71, which is a shift by 7. The
                    // loop repeats only while scrambleKey equals 3903.
                    scrambleSeed = scrambleSeed + seed + seed >> 71;
                } while ((scrambleKey ^ 0xf3f) == 0);
                int key1;
                while (true) {
                    key1 = scrambleKey;
                    int step = key1 + 923;
                    if (step != 40) {
                        if (step == 78) {
                            break;
                        }
                        if (step != 181) {
                            continue;
                        }
                    } else {
                        // key1 * 9744 + key1 is key1 * 9745, and int overflow wraps silently.
                        scrambleKey = key1 * 9744 + key1;
                    }
                    // >> 35 shifts by 3 (35 & 31), so key1 becomes (scrambleKey >> 3) * 71.
                    key1 = (scrambleKey >> 35) * 71;
                    scrambleKey = key1;
                    break;
                }
                while (true) {
                    scrambleKey = (key1 * 108 ^ 0x99d) % 31;
                    key1 = (scrambleKey >> 35) * 71;
                    scrambleKey = key1;
                }
            }
            String ipv4Key = ipv4Param.value();
            String ipv4;
            // A null IPv4 becomes an empty string. A non-null value is copied as given, with no
            // format check.
            if (this.wifiDetails.getIpv4() == null) {
                ipv4 = "";
                if (scrambleKey <= 3902) {
                    while (true) {
                        int key1 = scrambleKey;
                        if (key1 + 1235 != 23) {
                            continue;
                        }
                        scrambleKey = (key1 ^ 0xf21) % 118;
                    }
                }
            } else {
                ipv4 = this.wifiDetails.getIpv4();
            }
            // The IPv4 entry is written before the IPv6 block, whatever the outcome of the guard
            // that follows.
            reportParams.put(ipv4Key, ipv4);
            ParamKey ipv6Param = ParamKey.NETWORK_INFO_IPV6;
            if (scrambleSeed <= 5712) {
                int seed;
                while (true) {
                    seed = scrambleSeed;
                    int step = seed + 390;
                    if (step == 94) {
                        break;
                    }
                    if (step != 262) {
                        continue;
                    }
                    while (true) {
                        // >> 116 shifts by 20 (116 & 31). The % 56 keeps the added part between
                        // -55 and 55 before the captured seed is added.
                        scrambleSeed = (scrambleSeed >> 116) % 56 + seed;
                        if ((scrambleKey ^ 0xf3f) != 0) {
                            int key1;
                            do {
                                key1 = scrambleKey;
                            } while (key1 + 975 != 75);
                            scrambleKey = (key1 + key1 ^ 0x4d8) + key1;
                        }
                    }
                }
                int key1;
                do {
                    // step takes the seed's bits from 22 up and xors them with 0xc29. The do-while
                    // repeats while the key read at 910 is above 3902.
                    int step = scrambleSeed >> 22 ^ 0xc29;
                    key1 = scrambleKey;
                    if (key1 <= 3902) {
                        while (true) {
                            int key2 = scrambleKey;
                            int step1 = key2 + 1521;
                            if (step1 != 40) {
                                if (step1 != 131) {
                                    if (step1 != 302) {
                                        continue;
                                    }
                                    while (true) {
                                        scrambleKey = (scrambleKey + key2) % 59 ^ 0x666;
                                    }
                                }
                                key2 = (key2 * 45 ^ 0x1115) >> 82;
                                scrambleKey = key2;
                            }
                            // key2 % 119 lies between -118 and 118, so the product is between
                            // -12862 and 12862.
                            scrambleKey = key2 % 119 * 109;
                        }
                    }
                    scrambleSeed = step + seed;
                } while (key1 > 3902);
                while (true) {
                    int key2 = scrambleKey;
                    int step = key2 + 962;
                    if (step != 26) {
                        if (step != 138) {
                            if (step != 161) {
                                if (step != 205) {
                                    continue;
                                }
                                scrambleKey = (key2 >> 119 ^ 0xe83) + key2;
                                continue;
                            }
                            scrambleKey = (key2 >> 91 ^ 0x603) * 103;
                        }
                        while (true) {
                            scrambleKey = (scrambleKey >> 119) % 85 >> 67;
                        }
                    }
                    // + binds before >>, so this is (3 * key2) >> 23, because 55 & 31 = 23.
                    scrambleKey = key2 + key2 + key2 >> 55;
                }
            }
            String ipv6Key = ipv6Param.value();
            // IPv6 is read once into ipv6Value for the null test, but the non-null branch at 990
            // reads the getter again.
            String ipv6Value = this.wifiDetails.getIpv6();
            if (scrambleKey <= 3902) {
                int key1;
                do {
                    // Spins until scrambleKey is -350, the only value for which key1 + 351 is 1.
                    key1 = scrambleKey;
                } while (key1 + 351 != 1);
                while (true) {
                    scrambleKey = scrambleKey + key1 >> 12;
                }
            }
            String ipv6;
            if (ipv6Value == null) {
                ipv6 = "";
                if (scrambleKey <= 3902) {
                    while (true) {
                        int key1 = scrambleKey;
                        int step = key1 + 1261;
                        int mixed;
                        if (step != 38) {
                            if (step != 50) {
                                if (step != 215) {
                                    continue;
                                }
                                mixed = MessageBuilder.shuffle(key1, 69, key1, key1);
                            } else {
                                mixed = (key1 ^ 0x7d9) % 91;
                            }
                        } else {
                            // Reached for key -1223 (step 38). (key1 >> 8) % 11 is computed first
                            // and then xored with 0x82e. The result is reduced again by the same %
                            // 91 as the step-50 case.
                            key1 = (key1 >> 8) % 11 ^ 0x82e;
                            scrambleKey = key1;
                            mixed = (key1 ^ 0x7d9) % 91;
                        }
                        scrambleKey = mixed;
                    }
                }
            } else {
                ipv6 = this.wifiDetails.getIpv6();
            }
            // The IPv6 entry is written whether or not an address was present.
            reportParams.put(ipv6Key, ipv6);
            String macKey = ParamKey.NETWORK_INFO_MAC.value();
            // Like IPv6, the MAC is null-checked through the local macValue, but the non-null
            // branch at 1027 reads the getter again.
            String macValue = this.wifiDetails.getMac();
            if (scrambleKey <= 3902) {
                while (true) {
                    int key1 = scrambleKey;
                    int step = key1 + 1352;
                    if (step != 49) {
                        int step1;
                        if (step != 205) {
                            if (step != 209) {
                                continue;
                            }
                            step1 = (key1 + key1) * 95;
                        } else {
                            // Reached for key -1147 (step 205). The product wraps on int overflow,
                            // like the 209 case, which works out to key1 * 190.
                            step1 = key1 * 1155;
                        }
                        scrambleKey = step1;
                        break;
                    }
                    while (true) {
                        scrambleKey = MessageBuilder2.stir(scrambleKey, 91, key1, 101);
                    }
                }
            }
            String mac;
            if (macValue == null) {
                mac = "";
                if ((scrambleKey ^ 0xf3f) != 0) {
                    // Spins until scrambleKey is -313, the only value for which scrambleKey + 377
                    // is 64.
                    while (scrambleKey + 377 != 64) {}
                    while (true) {
                        scrambleKey = MessageBuilder.twist(scrambleKey, 46, 73, 7);
                    }
                }
            } else {
                mac = this.wifiDetails.getMac();
            }
            // The MAC is written as a string exactly as WifiDetails returned it.
            reportParams.put(macKey, mac);
            String wfsKey = ParamKey.NETWORK_INFO_WFS.value();
            String wfs;
            // A null WFS value becomes an empty string, like the fields before it.
            if (this.wifiDetails.getWfs() == null) {
                wfs = "";
                if ((scrambleSeed ^ 0x1651) != 0) {
                    while (true) {
                        int seed = scrambleSeed;
                        int step = seed + 260;
                        // Labelled block. break sixthPass (seed -110, step 150) goes straight to
                        // 1104 and skips the rewrite at 1076. Steps 9 and 315 fall through to
                        // 1076. The plain break at 1048 leaves the loop at 1035.
                        sixthPass: {
                            if (step != 9) {
                                if (step == 111) {
                                    // Reached for seed -149 (step 111). (seed + seed) * 30 is seed
                                    // * 60, here -8940.
                                    scrambleSeed = (seed + seed) * 30;
                                    if ((scrambleKey ^ 0xf3f) != 0) {
                                        while (scrambleKey + 715 != 43) {}
                                        while (true) {
                                            scrambleKey = scrambleKey * 12 >> 54 ^ 0x496;
                                        }
                                    }
                                    break;
                                }
                                if (step == 150) {
                                    break sixthPass;
                                }
                                if (step != 315) {
                                    continue;
                                }
                            } else {
                                if ((scrambleKey ^ 0xf3f) != 0) {
                                    while (true) {
                                        int key1 = scrambleKey;
                                        int step1 = key1 + 702;
                                        if (step1 != 97) {
                                            if (step1 != 270) {
                                                continue;
                                            }
                                            scrambleKey = (key1 ^ 0x6af) * 94;
                                            break;
                                        }
                                        while (true) {
                                            scrambleKey = scrambleKey * 31 % 107;
                                        }
                                    }
                                }
                                // * binds before ^, so this is ((seed * 53) ^ 0x832) >> 8 for seed
                                // = -251 (step 9).
                                seed = (seed * 53 ^ 0x832) >> 8;
                                scrambleSeed = seed;
                            }
                            // The seed is xored with 0x1c5d on both fallthrough paths. On step 315
                            // this uses the seed read at 1036; on step 9 it uses the value from
                            // 1073.
                            scrambleSeed = seed ^ 0x1c5d;
                            if ((scrambleKey ^ 0xf3f) != 0) {
                                while (true) {
                                    int key1 = scrambleKey;
                                    int step1 = key1 + 676;
                                    if (step1 != 88) {
                                        if (step1 == 163) {
                                            scrambleKey = key1 % 30 + key1;
                                            break;
                                        }
                                        if (step1 != 190) {
                                            if (step1 != 379) {
                                                continue;
                                            }
                                        } else {
                                            scrambleKey = MessageBuilder2.garble(key1, 42, 66, 115);
                                        }
                                    } else {
                                        // key1 += key1 ^ 0xa94 adds the xored value to key1, which
                                        // doubles the bits that the xor leaves alone.
                                        key1 += key1 ^ 0xa94;
                                        scrambleKey = key1;
                                        scrambleKey = MessageBuilder2.garble(key1, 42, 66, 115);
                                    }
                                    while (true) {
                                        scrambleKey = (scrambleKey * 67 >> 119) % 75;
                                    }
                                }
                            }
                        }
                        while (true) {
                            scrambleSeed = (scrambleSeed % 47 ^ 0x409) * 116;
                        }
                    }
                }
            } else {
                wfs = this.wifiDetails.getWfs();
            }
            // The WFS entry is written before the VPN block.
            reportParams.put(wfsKey, wfs);
            ParamKey vpnParam = ParamKey.NETWORK_INFO_VPN;
            if (scrambleSeed <= 5712) {
                if ((scrambleKey ^ 0xf3f) != 0) {
                    int key1;
                    while (true) {
                        key1 = scrambleKey;
                        int step = key1 + 208;
                        if (step != 66) {
                            if (step == 85) {
                                break;
                            }
                            if (step != 174) {
                                continue;
                            }
                        } else {
                            // + binds before >>, so this is (key1 + key1) >> 18, because 50 & 31 =
                            // 18.
                            scrambleKey = key1 + key1 >> 50;
                        }
                        // Java's % keeps the sign of its left operand, so (scrambleKey ^ 0x7db) %
                        // 18 lies between -17 and 17.
                        key1 = (scrambleKey ^ 0x7db) % 18;
                        scrambleKey = key1;
                        break;
                    }
                    while (true) {
                        scrambleKey = (key1 * 118 ^ 0x69a) % 111;
                        key1 = (scrambleKey ^ 0x7db) % 18;
                        scrambleKey = key1;
                    }
                }
                while (true) {
                    int seed = scrambleSeed;
                    int step = seed + 416;
                    if (step != 86) {
                        if (step != 213) {
                            if (step != 246) {
                                if (step != 357) {
                                    continue;
                                }
                            } else {
                                // Reached for seed -170 (step 246). seed % 114 is -56, which is
                                // then xored with 0x1550.
                                scrambleSeed = seed % 114 ^ 0x1550;
                                if (scrambleKey <= 3902) {
                                    while (true) {
                                        int key1 = scrambleKey;
                                        if (key1 + 1040 != 10) {
                                            continue;
                                        }
                                        scrambleKey = key1 * 7623;
                                    }
                                }
                            }
                            while (true) {
                                scrambleSeed = scrambleSeed >> 30 >> 84;
                            }
                        }
                        // Reached for seed -59 (step 357). fold receives the seed twice with two
                        // fixed ints, and its result becomes the new seed before the loop ends at
                        // 1181.
                        scrambleSeed = MessageBuilder.fold(seed, 89, 11, seed);
                        if ((scrambleKey ^ 0xf3f) != 0) {
                            while (true) {
                                int key1 = scrambleKey;
                                int step1 = key1 + 195;
                                if (step1 != 71) {
                                    if (step1 != 114) {
                                        continue;
                                    }
                                    scrambleKey = key1 ^ 0x19f4;
                                }
                                while (true) {
                                    scrambleKey = scrambleKey + key1 >> 77 ^ 0x10de;
                                }
                            }
                        }
                        break;
                    }
                    while (true) {
                        scrambleSeed = (scrambleSeed ^ 0xf8a) % 68 >> 120;
                    }
                }
            }
            String vpnKey = vpnParam.value();
            String vpn;
            // A null VPN value becomes an empty string. The seed and key blocks inside run only
            // when the statics hold other than their starting values.
            if (this.wifiDetails.getVpn() == null) {
                vpn = "";
                if (scrambleSeed <= 5712) {
                    if (scrambleKey <= 3902) {
                        while (true) {
                            int key1 = scrambleKey;
                            int step = key1 + 416;
                            int step1;
                            int step2;
                            if (step != 65) {
                                if (step == 159) {
                                    scrambleKey = MessageBuilder2.knead(key1, 104, 45, 40);
                                    break;
                                }
                                if (step != 300) {
                                    if (step != 463) {
                                        continue;
                                    }
                                    step1 = key1;
                                } else {
                                    step2 = key1;
                                    step1 = (step2 >> 44) * 117;
                                    scrambleKey = step1;
                                }
                            } else {
                                // * binds before >>, so this is (key1 * 119) >> 18 (114 & 31). The
                                // result is scaled again at 1217.
                                step2 = key1 * 119 >> 114;
                                scrambleKey = step2;
                                step1 = (step2 >> 44) * 117;
                                scrambleKey = step1;
                            }
                            // >> 21 is taken on step1 alone before the two key1 terms are added.
                            scrambleKey = (step1 >> 21) + key1 + key1;
                        }
                    }
                    while (true) {
                        int seed = scrambleSeed;
                        if (seed + 286 != 19) {
                            continue;
                        }
                        scrambleSeed = seed ^ 0x1af;
                    }
                }
            } else {
                vpn = this.wifiDetails.getVpn();
            }
            // The VPN entry is written whether or not a value was present.
            reportParams.put(vpnKey, vpn);
            if (scrambleKey <= 3902) {
                int key1;
                while (true) {
                    key1 = scrambleKey;
                    int step = key1 + 1313;
                    if (step != 18) {
                        if (step == 145) {
                            break;
                        }
                        if (step == 255) {
                            while (true) {
                                scrambleKey = scrambleKey + key1 ^ 0xbb8;
                            }
                        }
                        if (step != 382) {
                            continue;
                        }
                    } else {
                        // >> 90 shifts by 26 (90 & 31). The % 81 keeps key1 between -80 and 80
                        // before the scaling at 1256.
                        key1 = ((key1 >> 90) + key1) % 81;
                        scrambleKey = key1;
                    }
                    // The xor in parentheses binds first, then * 83, then the outer xor with
                    // 0xb41.
                    key1 = (key1 ^ 0x70d) * 83 ^ 0xb41;
                    scrambleKey = key1;
                    break;
                }
                // Every path out of the loop at 1237 reaches here, and % 87 leaves the key between
                // -86 and 86.
                scrambleKey = (key1 ^ 0xb19) % 87;
            }
            String securityKey = ParamKey.NETWORK_INFO_SECURITY_TYPE.value();
            String securityType;
            // A null security type becomes an empty string, as for every other field.
            if (this.wifiDetails.getSecurityType() == null) {
                securityType = "";
                if ((scrambleSeed ^ 0x1651) != 0) {
                    if (scrambleKey <= 3902) {
                        while (true) {
                            int key1 = scrambleKey;
                            if (key1 + 754 != 23) {
                                continue;
                            }
                            scrambleKey = key1 * 85 ^ 0xd98;
                        }
                    }
                    int seed;
                    do {
                        // Spins until scrambleSeed is -226, the only value for which seed + 312 is
                        // 86.
                        seed = scrambleSeed;
                    } while (seed + 312 != 86);
                    while (true) {
                        int seed1 = scrambleSeed;
                        int key1 = scrambleKey;
                        if ((key1 ^ 0xf3f) != 0) {
                            while (true) {
                                int key2 = scrambleKey;
                                int step = key2 + 780;
                                int step1;
                                if (step != 51) {
                                    if (step != 209) {
                                        continue;
                                    }
                                    step1 = key2;
                                } else {
                                    step1 = scrambleKey * 64 ^ 0x4ba;
                                    scrambleKey = step1;
                                }
                                while (true) {
                                    scrambleKey = MessageBuilder.shuffle(step1, 75, key2, key2);
                                    step1 = scrambleKey * 64 ^ 0x4ba;
                                    scrambleKey = step1;
                                }
                            }
                        }
                        // Mixes the seed re-read at 1281 with the one captured at 1278. The
                        // product wraps on int overflow.
                        scrambleSeed = ((seed1 ^ 0x1512) + seed) * 61;
                        if (key1 <= 3902) {
                            int key2;
                            do {
                                key2 = scrambleKey;
                            } while (key2 + 767 != 14);
                            scrambleKey = (key2 >> 70 ^ 0xb46) % 106;
                        }
                    }
                }
            } else {
                securityType = this.wifiDetails.getSecurityType();
            }
            // Last entry. The map now holds all eleven network keys, each mapped to either the
            // reported string or an empty string.
            reportParams.put(securityKey, securityType);
        }
    }
}
