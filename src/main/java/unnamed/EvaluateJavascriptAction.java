/*
 * Value object holding one script string; equality and hash depend only on that script, and
 * toString gives EvaluateJavascript(script=...).
 */
package unnamed;

public final class EvaluateJavascriptAction implements ComplianceResult {
    public final String script;

    public EvaluateJavascriptAction(String script) {
        this.script = script;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // script must be non-null, because both equals and hashCode dereference it directly.
            return (other instanceof EvaluateJavascriptAction) && this.script.equals(((EvaluateJavascriptAction) other).script);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.script.hashCode();
    }

    @Override
    public final String toString() {
        return StringConcat.concat("EvaluateJavascript(script=", this.script, ")");
    }
}
