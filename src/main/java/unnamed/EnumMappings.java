/*
 * Builds switch lookup tables when the class loads, mapping enum ordinals to case numbers. Each
 * table is sized to the enum's constant count, and slots that are never written stay 0. Every
 * write sits in its own NoSuchFieldError guard, so a missing constant leaves its slot at 0 instead
 * of failing class initialization.
 */
package unnamed;

public abstract class EnumMappings {
    public static final int[] $SwitchMap$unnamed$OnboardingState;
    public static final int[] $SwitchMap$unnamed$PermissionType;

    static {
        int[] onboardingStates = new int[OnboardingState.values().length];
        try {
            OnboardingState unknown = OnboardingState.UNKNOWN;
            onboardingStates[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$OnboardingState = onboardingStates;
        int[] permissionTypes = new int[PermissionType.values().length];
        try {
            PermissionType notification = PermissionType.NOTIFICATION;
            permissionTypes[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PermissionType notification = PermissionType.NOTIFICATION;
            permissionTypes[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$PermissionType = permissionTypes;
    }
}
