/*
 * Immutable UI state for the rewards opt-in screen that holds only its phase. Equality, hash code
 * and text form all derive from that phase, so two states with the same phase are equal.
 */
package unnamed;

public final class RewardsOptInUiState {
    public final RewardsOptInPhase phase;

    public RewardsOptInUiState(RewardsOptInPhase phase) {
        this.phase = phase;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RewardsOptInUiState)) {
            return false;
        }
        RewardsOptInUiState state = (RewardsOptInUiState) other;
        return this.phase == state.phase;
    }

    @Override
    public final int hashCode() {
        // A null phase makes hashCode throw NullPointerException, while equals still works.
        return this.phase.hashCode();
    }

    @Override
    public final String toString() {
        return "RewardsOptInUiState(phase=" + this.phase + ")";
    }
}
