/*
 * An immutable record of two version strings and a download URL, compared and hashed over all
 * three fields.
 */
package unnamed;

public final class AppVersion {
    public final String lastVersion;
    public final String currentVersion;
    public final String downloadUrl;

    public AppVersion(String lastVersion, String currentVersion, String downloadUrl) {
        this.lastVersion = lastVersion;
        this.currentVersion = currentVersion;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AppVersion) {
                AppVersion appVersion = (AppVersion) obj;
                // This instance's fields are dereferenced, so a null field here throws
                // NullPointerException. The fields of obj are passed to equals and may be null.
                if (this.lastVersion.equals(appVersion.lastVersion) && this.currentVersion.equals(appVersion.currentVersion) && this.downloadUrl.equals(appVersion.downloadUrl)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes lastVersion and currentVersion through ObjectHelpers.hashAdd and then adds
        // downloadUrl's hash, so all three fields used by equals feed the hash.
        return this.downloadUrl.hashCode() + ObjectHelpers.hashAdd(this.lastVersion.hashCode() * 31, 31, this.currentVersion);
    }

    @Override
    public final String toString() {
        // The builder already holds the first two fields; closeBuilder appends the URL and the
        // closing parenthesis.
        StringBuilder builder = ObjectHelpers.startBuilder("AppVersion(lastVersion=", this.lastVersion, ", currentVersion=", this.currentVersion, ", downloadUrl=");
        return ObjectHelpers.closeBuilder(this.downloadUrl, ")", builder);
    }
}
