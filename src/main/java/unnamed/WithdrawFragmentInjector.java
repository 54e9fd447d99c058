package unnamed;

/**
 * Hilt's generated injector for the fragment of the same name: the fragment component implements
 * it, and the fragment's first onAttach casts its component to it. The fragment reads its bindings
 * itself, so nothing is declared here.
 */
public interface WithdrawFragmentInjector {
}
