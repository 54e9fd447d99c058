/*
 * Abstract base that declares both DataSource and CompositeMember and adds nothing.
 */
package unnamed;

public abstract class BaseCompositeSource implements DataSource,
    CompositeMember {
}
