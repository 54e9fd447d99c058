/*
 * Exposes a shared DefaultInstanceSource and a default ViewFileHelper built with kind 16.
 */
package unnamed;

public final class DefaultInstanceSource implements InstanceSource {

    public static final DefaultInstanceSource INSTANCE = new DefaultInstanceSource();
    public static final ViewFileHelper DEFAULT_FACTORY = new ViewFileHelper((byte) 16);

}
