/*
 * Filters a float reading of up to three axes, each axis through its own FilterModes instance
 * built with the same mode and rate, so the axes keep separate filter state between calls. filter
 * sends index 0 to the x filter, 1 to y and 2 to z, and leaves any further index at 0.0f. reset
 * clears all three filters. The static seedE guards blocks that are skipped while it holds its
 * starting value of 3482.
 */
package app.telemetry;

class TripleAxisFilter {
    private static final int X_INDEX = 0;
    private static final int Y_INDEX = 1;
    // Control-flow state; the checks below rely on these starting values
    public static int seedE = 3482;
    public static int seedF = 1761;
    private static final int Z_INDEX = 2;
    FilterModes xFilter;
    FilterModes yFilter;
    FilterModes zFilter;

    public TripleAxisFilter(float rate, FilterModes.FilterMode mode) {
        this.xFilter = new FilterModes(mode, 15.0f, rate, 1.0f);
        this.yFilter = new FilterModes(mode, 15.0f, rate, 1.0f);
        this.zFilter = new FilterModes(mode, 15.0f, rate, 1.0f);
    }

    /**
     * Input needs at least one element, because output[0] is always written. Example: a
     * four-element input gives four outputs, with output[3] left at 0.0f.
     */
    public float[] filter(float[] input) {
        float[] output = new float[input.length];
        output[0] = this.xFilter.apply(input[0]);
        if (input.length > 1) {
            float filtered = this.yFilter.apply(input[1]);
            if (seedE <= 3481) {
                while (seedE + 78 != 65) {}
                while (true) {
                    seedE = (seedE >> 12) % 46;
                }
            }
            output[1] = filtered;
        }
        if (input.length > 2) {
            // Snapshot of seedE. It is 3482 at the start, so the <= 3481 test fails and the later
            // XOR with 0xd9a, which equals 3482, gives 0.
            int state = seedE;
            if (state <= 3481) {
                while (true) {
                    int current = seedE;
                    int branch = current + 52;
                    if (branch != 82) {
                        if (branch != 97) {
                            if (branch != 251) {
                                continue;
                            }
                            state = (current ^ 0xafb) * 36;
                            seedE = state;
                            break;
                        }
                    } else {
                        seedE = (current ^ 0x602) + current >> 2;
                    }
                    while (true) {
                        seedE = (seedE >> 44) + current ^ 0xaa3;
                    }
                }
            }
            // The z filter is read before the guard, but apply runs only after it.
            FilterModes zAxisFilter = this.zFilter;
            if ((state ^ 0xd9a) != 0) {
                while (seedE + 91 != 89) {}
                while (true) {
                    seedE = seedE * 3420 ^ 0x115c;
                }
            }
            output[2] = zAxisFilter.apply(input[2]);
        }
        return output;
    }

    /**
     * Clears the x, y and z filters in that order. The guard between them is skipped while seedE
     * holds 3482.
     */
    public void reset() {
        this.xFilter.clear();
        FilterModes yAxisFilter = this.yFilter;
        if (seedE <= 3481) {
            int state;
            do {
                state = seedE;
            } while (state + 13 != 44);
            while (true) {
                seedE = seedE + state >> 16;
            }
        }
        yAxisFilter.clear();
        this.zFilter.clear();
    }
}
