/*
 * Converts the type index and the inset values to platform form, then stores them on the inherited
 * builder.
 */
package unnamed;

public class InsetsApplier extends InsetsBuilderBase {
    public InsetsApplier() {
    }

    public InsetsApplier(l56 rootWindowInsets) {
        super(rootWindowInsets);
    }

    @Override
    public void applyInsets(int type, InsetValues insets) {
        this.builder.setInsets(InsetsTypes.toPlatformType(type), insets.toPlatform());
    }
}
