package app.telemetry;

class KeyValue {

    public static int revision = 3612;

    protected String key;
    protected String value;

    /**
     * Both strings are stored as given, and null is accepted.
     */
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
