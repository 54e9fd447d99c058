/*
 * Single shared key for the rewards shimmer row. Any RewardsRowShimmerKey equals any other, and
 * the hash is a fixed constant to stay consistent with that. getKey returns "rewardsShimmer".
 */
package unnamed;

/**
 * Stable key for the rewards row shimmer.
 */
public final class RewardsRowShimmerKey implements Keyed {

    public static final RewardsRowShimmerKey INSTANCE = new RewardsRowShimmerKey();

    @Override
    public final String getKey() {
        return "rewardsShimmer";
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof RewardsRowShimmerKey;
    }

    @Override
    public final int hashCode() {
        return 1303644422;
    }

    @Override
    public final String toString() {
        return "RewardsRowShimmer";
    }
}
