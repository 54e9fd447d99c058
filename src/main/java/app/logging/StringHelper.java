/*
 * Null-safe string tests and extraction of the text between two markers, static-only within the
 * logging package. substringBetween calls isNullOrEmpty to check each of its three arguments
 * before searching. Every method also consults two public static counters set in the static
 * initializer; while they keep those starting values, each counter-guarded block is skipped and
 * the methods return their plain results.
 */
package app.logging;

import unnamed.MessageBuilder2;

final class StringHelper {
    // Shared state counters mutated by the helpers below.
    public static int phaseOne;
    public static int phaseTwo;

    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * methods.
     */
    private StringHelper() {
    }

    static {
        // 4819 equals 0x12d3 and 8064 equals 0x1f80, so at these values the tests (phaseOne ^
        // 0x12d3) != 0, (phaseTwo ^ 0x1f80) != 0, phaseTwo <= 8063 and phaseOne <= 4818 are all
        // false.
        phaseOne = 4819;
        StringHelper.phaseTwo = 8064;
    }

    /**
     * Returns false for any string with at least one character; null and the empty string reach
     * the final return true.
     */
    public static boolean isNullOrEmpty(String val) {
        if (val != null && !val.isEmpty()) {
            return false;
        }
        // Taken only after some other code has changed phaseOne from its starting value.
        if ((phaseOne ^ 0x12d3) != 0) {
            while (true) {
                int current = phaseOne;
                int selector = current + 39;
                if (selector != 87) {
                    if (selector != 285) {
                        continue;
                    }
                } else {
                    phaseOne = current + current + current;
                    if (phaseTwo <= 8063) {
                        break;
                    }
                }
                do {
                    phaseOne = (phaseOne ^ 0x990) * 69 >> 107;
                } while ((phaseTwo ^ 0x1f80) == 0);
                break;
            }
            while (true) {
                int current = phaseTwo;
                int selector = current + 78;
                if (selector != 14) {
                    int next;
                    if (selector != 107) {
                        if (selector != 213) {
                            continue;
                        }
                        next = current;
                    } else {
                        next = current * 83 ^ 0x708;
                        phaseTwo = next;
                    }
                    phaseTwo = MessageBuilder2.mix(next, 6, 62, current);
                }
                while (true) {
                    phaseTwo = MessageBuilder2.mix(phaseTwo, 81, 109, current);
                }
            }
        }
        return true;
    }

    /**
     * Returns the part of src from the first head up to, but not including, the next tail; for
     * example "a[b]c" with "[" and "]" gives "[b".
     */
    public static String substringBetween(String src, String head, String tail, boolean ignoreCase) {
        // A null or empty src or tail yields null, and tail is checked before head.
        if (!isNullOrEmpty(src) && !isNullOrEmpty(tail)) {
            // An empty head means no start marker, so the whole src is returned unchanged.
            if (isNullOrEmpty(head)) {
                return src;
            }
            String searchIn;
            // Only the search copy and markers are lowercased; the returned text is cut from the
            // original src, so its case is kept.
            if (ignoreCase) {
                searchIn = src.toLowerCase();
                head = head.toLowerCase();
                tail = tail.toLowerCase();
            } else {
                searchIn = src;
            }
            // A missing head yields null even when tail occurs in src.
            int headIndex = searchIn.indexOf(head);
            if (headIndex == -1) {
                return null;
            }
            // Starting at headIndex + 1 stops a tail equal to head from matching the head itself,
            // so "x|y|z" with "|" and "|" gives "|y".
            int tailIndex = searchIn.indexOf(tail, headIndex + 1);
            if (tailIndex != -1) {
                // Skipped while phaseTwo still holds 8064.
                if ((phaseTwo ^ 0x1f80) != 0) {
                    int current;
                    do {
                        current = phaseTwo;
                    } while (current + 117 != 83);
                    while (true) {
                        phaseTwo = phaseTwo + current >> 37;
                    }
                }
                return src.substring(headIndex, tailIndex);
            }
            // With no tail after the head, everything from the head to the end of src is returned.
            return src.substring(headIndex);
        }
        return null;
    }

    /**
     * Returns true for any string with at least one character and false for null or empty, the
     * inverse of isNullOrEmpty.
     */
    public static boolean isNotEmpty(String val) {
        if (val != null && !val.isEmpty()) {
            // Both counter blocks run only once the counters are below their starting values;
            // otherwise control goes straight to return true.
            if (phaseTwo <= 8063) {
                while (true) {
                    int current = phaseTwo;
                    int selector = current + 26;
                    int next;
                    if (selector != 23) {
                        if (selector != 166) {
                            continue;
                        }
                        next = (current ^ 0x147a) * 7020;
                    } else {
                        next = current * 45 % 44 >> 6;
                    }
                    phaseTwo = next;
                    break;
                }
            }
            if (phaseOne <= 4818) {
                while (true) {
                    int current = phaseOne;
                    int selector = current + 26;
                    if (selector != 46) {
                        if (selector != 148) {
                            if (selector != 345) {
                                continue;
                            }
                            while (true) {
                                int shifted = phaseOne >> 51;
                                if (phaseTwo <= 8063) {
                                    int other;
                                    do {
                                        other = phaseTwo;
                                    } while (other + 91 != 8);
                                    while (true) {
                                        phaseTwo = (phaseTwo + other) * 103 ^ 0x1280;
                                    }
                                }
                                phaseOne = shifted * 4 ^ 0xed0;
                            }
                        }
                    } else {
                        current = phaseOne % 113 * 52 >> 73;
                        phaseOne = current;
                    }
                    while (true) {
                        phaseOne = current >> 94 ^ 0x14d8;
                        if ((phaseTwo ^ 0x1f80) != 0) {
                            while (true) {
                                int selectorTwo = phaseTwo + 52;
                                if (selectorTwo != 19) {
                                    if (selectorTwo != 37) {
                                        continue;
                                    }
                                    while (true) {
                                        phaseTwo = phaseTwo >> 38 ^ 0x101c;
                                    }
                                }
                                while (true) {
                                    phaseTwo = (phaseTwo ^ 0x11ca) % 41 * 111;
                                }
                            }
                        }
                        current = phaseOne % 113 * 52 >> 73;
                        phaseOne = current;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
