/*
 * A navigation event that carries a launch URL, with equality, hashing and text all based on that
 * URL.
 */
package unnamed;

public final class NavigateToRipsPlayerAction implements NavigationEvent {
    public final String launchUrl;

    public NavigateToRipsPlayerAction(String str) {
        // launchUrl must not be null, because equals and hashCode call methods on it.
        this.launchUrl = str;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof NavigateToRipsPlayerAction) && this.launchUrl.equals(((NavigateToRipsPlayerAction) obj).launchUrl);
        }
        return true;
    }

    public final int hashCode() {
        return this.launchUrl.hashCode();
    }

    public final String toString() {
        return IdBuilder.concat("NavigateToRipsPlayer(launchUrl=", this.launchUrl, ")");
    }
}
