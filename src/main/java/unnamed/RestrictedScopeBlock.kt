package unnamed

// Block for the restricted scope: runs it with a fresh state, first flag off, second flag on.
internal fun restrictedScopeBlock(
    source: ScopeSource,
    settings: ScopeSettings,
): suspend RestrictedScope.() -> Unit = {
    runInScope(source, ScopeState(), settings, false, true)
}
