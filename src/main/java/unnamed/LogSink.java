package unnamed;

/**
 * The logger NoOpLogger implements (ServiceProvider's no-op logger binding, case 4). Its first-commit
 * name, Logger2, also names the error-helper object Logger2 that more callers use, so this one takes
 * a new name.
 */
public interface LogSink {
    void error(Throwable throwable);

    void warn(String tag);

    void log(String message);
}
