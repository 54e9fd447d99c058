package unnamed;

/** The attribution SDK as the main screen sees it. */
public interface AppsFlyerSdkGateway {
    boolean isReady();
}
