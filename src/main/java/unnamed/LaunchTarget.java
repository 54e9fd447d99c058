/*
 * Value object holding a URL, its host and an origin rule, compared and hashed on all three
 * strings together.
 */
package unnamed;

public final class LaunchTarget {
    public final String host;
    public final String originRule;
    public final String url;

    public LaunchTarget(String url, String host, String originRule) {
        this.url = url;
        this.host = host;
        this.originRule = originRule;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LaunchTarget) {
            LaunchTarget launchTarget = (LaunchTarget) obj;
            // All three fields are dereferenced, so a null field on this side throws
            // NullPointerException.
            if (this.url.equals(launchTarget.url) && this.host.equals(launchTarget.host) && this.originRule.equals(launchTarget.originRule)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The url's hash times 31 is combined with host through HashUtils.hashWith using
        // multiplier 31, and the origin rule's hash is added on top.
        return this.originRule.hashCode() + HashUtils.hashWith(this.url.hashCode() * 31, 31, this.host);
    }

    @Override
    public final String toString() {
        StringBuilder sb = HashUtils.startBuilder("ThndrLaunchTarget(url=", this.url, ", host=", this.host, ", originRule=");
        return HashUtils.finishBuilder(this.originRule, ")", sb);
    }
}
