/*
 * Compares object arrays for structural equality. It recurses into nested Object arrays and
 * compares primitive arrays element by element with Arrays.equals. Four further types are compared
 * through their d arrays. deepEquals is static and uses no comparator state, and both constructors
 * pass 0 to the base class.
 */
package unnamed;

import java.util.Arrays;

public class DeepArrayComparator extends ComparatorBase {
    public DeepArrayComparator() {
        super(0);
    }

    /**
     * Returns true for the same reference, including both arguments being null. Returns false when
     * only one is null or the lengths differ, and true for two empty arrays. Example: {1, new
     * int[]{2}} against {1, new int[]{2}} matches index 0 through Integer.equals and index 1
     * through Arrays.equals, so the result is true.
     */
    public static boolean deepEquals(Object[] left, Object[] right) {
        if (left == right) {
            return true;
        }
        if (left != null && right != null && left.length == right.length) {
            int length = left.length;
            int i = 0;
            while (i < length) {
                Object leftItem = left[i];
                Object rightItem = right[i];
                // Identical references and pairs of nulls skip straight to the next index. Only
                // pairs that are not the same reference are examined further.
                if (leftItem != rightItem) {
                    if (leftItem == null || rightItem == null) {
                        return false;
                    }
                    // Each branch needs both items to be the same array kind. A mixed pair such as
                    // int[] against long[] falls through to the final equals, which for arrays is
                    // reference identity, so it is unequal.
                    if ((leftItem instanceof Object[]) && (rightItem instanceof Object[])) {
                        if (!deepEquals((Object[]) leftItem, (Object[]) rightItem)) {
                            return false;
                        }
                    } else if ((leftItem instanceof byte[]) && (rightItem instanceof byte[])) {
                        if (!Arrays.equals((byte[]) leftItem, (byte[]) rightItem)) {
                            return false;
                        }
                    } else if ((leftItem instanceof short[]) && (rightItem instanceof short[])) {
                        if (!Arrays.equals((short[]) leftItem, (short[]) rightItem)) {
                            return false;
                        }
                    } else if ((leftItem instanceof int[]) && (rightItem instanceof int[])) {
                        if (!Arrays.equals((int[]) leftItem, (int[]) rightItem)) {
                            return false;
                        }
                    } else if ((leftItem instanceof long[]) && (rightItem instanceof long[])) {
                        if (!Arrays.equals((long[]) leftItem, (long[]) rightItem)) {
                            return false;
                        }
                    } else if ((leftItem instanceof float[]) && (rightItem instanceof float[])) {
                        if (!Arrays.equals((float[]) leftItem, (float[]) rightItem)) {
                            return false;
                        }
                    } else if ((leftItem instanceof double[]) && (rightItem instanceof double[])) {
                        if (!Arrays.equals((double[]) leftItem, (double[]) rightItem)) {
                            return false;
                        }
                    } else if ((leftItem instanceof char[]) && (rightItem instanceof char[])) {
                        if (!Arrays.equals((char[]) leftItem, (char[]) rightItem)) {
                            return false;
                        }
                    } else if ((leftItem instanceof boolean[]) && (rightItem instanceof boolean[])) {
                        if (!Arrays.equals((boolean[]) leftItem, (boolean[]) rightItem)) {
                            return false;
                        }
                    } else if ((leftItem instanceof wp5) && (rightItem instanceof wp5)) {
                        if (!Arrays.equals(((wp5) leftItem).d, ((wp5) rightItem).d)) {
                            return false;
                        }
                    } else if ((leftItem instanceof pq5) && (rightItem instanceof pq5)) {
                        if (!Arrays.equals(((pq5) leftItem).d, ((pq5) rightItem).d)) {
                            return false;
                        }
                    } else if ((leftItem instanceof cq5) && (rightItem instanceof cq5)) {
                        if (!Arrays.equals(((cq5) leftItem).d, ((cq5) rightItem).d)) {
                            return false;
                        }
                    } else if ((leftItem instanceof iq5) && (rightItem instanceof iq5)) {
                        if (!Arrays.equals(((iq5) leftItem).d, ((iq5) rightItem).d)) {
                            return false;
                        }
                    } else if (!leftItem.equals(rightItem)) {
                        return false;
                    }
                }
                i++;
            }
            return true;
        }
        return false;
    }

    /**
     * The int argument is ignored, so this builds the same object as the no-argument constructor.
     */
    public DeepArrayComparator(int unused) {
        super(0);
    }
}
