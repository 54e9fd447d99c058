package unnamed;

/**
 * Hilt's generated entry point for one fragment: the fragment component implements it, and the
 * fragment's first onAttach casts its component to it. Nothing is read through it.
 */
public interface RewardsInfoComponent {
}
