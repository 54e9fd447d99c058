package unnamed;

/**
 * Switch lookup table from OperationStatus ordinals to case numbers, built when the class loads.
 * Each write is guarded against NoSuchFieldError, so a missing constant leaves its slot at 0
 * instead of failing class initialization.
 */
public abstract class OperationStatusMappings {
    public static final int[] $SwitchMap$unnamed$OperationStatus;

    static {
        int[] statuses = new int[OperationStatus.values().length];
        try {
            OperationStatus success = OperationStatus.Success;
            statuses[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            OperationStatus success = OperationStatus.Success;
            statuses[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$OperationStatus = statuses;
    }
}
