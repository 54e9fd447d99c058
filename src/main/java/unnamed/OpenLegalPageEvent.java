/*
 * Result value that asks for a given legal page to be opened. Two instances are equal when they
 * hold the same page reference, and the hash and string forms depend only on that page.
 */
package unnamed;

public final class OpenLegalPageEvent implements OpenChallengeResult {
    public final LegalPage page;

    public OpenLegalPageEvent(LegalPage legalPage) {
        this.page = legalPage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OpenLegalPageEvent) {
                if (this.page == ((OpenLegalPageEvent) other).page) {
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
        return this.page.hashCode();
    }

    @Override
    public final String toString() {
        return "OpenLegalPage(page=" + this.page + ")";
    }
}
