/*
 * Immutable value pairing an integer control code with a URL; toString builds "Ait(controlCode="
 * plus the code and ",url=", then hands the URL and ")" to BuilderConcat.finish.
 */
package unnamed;

public final class AitMessage implements ProtocolMessage {
    public final int controlCode;
    public final String url;

    public AitMessage(int i, String str) {
        this.controlCode = i;
        this.url = str;
    }

    @Override
    public final String toString() {
        StringBuilder sbU = new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url=");
        return BuilderConcat.finish(this.url, ")", sbU);
    }
}
