package unnamed;

/** How the marketing SDK enrols the user for in-app messages: at once, or when the app asks. */
public enum ConfigMode {
    AUTOMATIC,
    EXPLICIT
}
