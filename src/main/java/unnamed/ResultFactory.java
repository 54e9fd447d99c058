package unnamed;

/**
 * kotlin.Result in its boxed form, as the merged continuations build it ({@code new
 * ResultFactory(outcome)}) and read it ({@code .value}); {@link #INSTANCE} is Result's companion.
 */
public final class ResultFactory {
    public static final ResultFactoryCompanion INSTANCE = new ResultFactoryCompanion();

    public final Object value;

    public ResultFactory(Object value) {
        this.value = value;
    }
}
