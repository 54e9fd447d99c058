package unnamed;

/**
 * Log sink that discards every message and error. warn only checks that its tag is non-null,
 * throwing NullPointerException for null.
 */
public final class NoOpLogger implements LogSink {
    @Override
    public final void error(Throwable throwable) {
    }

    @Override
    public final void warn(String tag) {
        tag.getClass();
    }

    @Override
    public final void log(String message) {
    }
}
