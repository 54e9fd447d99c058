package unnamed;

/** Settings of the marketing reporter; the app sets none beyond the defaults. */
public final class ReporterSettings {
}
