/*
 * Six named states for claim progress, two of them retry states.
 */
package unnamed;

public enum ClaimState {
    NOT_STARTED,
    IN_PROGRESS,
    CLAIMABLE,
    CLAIMED,
    RETRY_ACTIVATE,
    RETRY_CLAIM
}
