package unnamed;

/** kotlin.Result's companion object (ResultFactory.INSTANCE). */
public final class ResultFactoryCompanion {
    ResultFactoryCompanion() {
    }
}
