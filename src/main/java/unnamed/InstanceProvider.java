/*
 * Exposes a shared InstanceProvider and a default ViewFileHelper built with kind 16.
 */
package unnamed;

public final class InstanceProvider implements InstanceSource {

    public static final InstanceProvider INSTANCE = new InstanceProvider();
    public static final ViewFileHelper DEFAULT_FACTORY = new ViewFileHelper((byte) 16);

}
