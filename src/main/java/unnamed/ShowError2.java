/*
 * Value holder for a single message resource id. Equality and hashing use only that int, and
 * toString wraps it as ShowError(messageRes=...), so instances holding the same id are
 * interchangeable.
 */
package unnamed;

public final class ShowError2 {
    public final int messageRes;

    public ShowError2(int messageRes) {
        this.messageRes = messageRes;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ShowError2)) return false;
        ShowError2 showError = (ShowError2) object;
        return this.messageRes == showError.messageRes;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.messageRes);
    }

    @Override
    public String toString() {
        return StringConcat.wrap(this.messageRes, "ShowError(messageRes=", ")");
    }
}
