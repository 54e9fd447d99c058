/*
 * Node that takes part in double dispatch by passing itself to the visitor's dispatch method.
 */
package unnamed;

public final class VisitableNode extends LiteralBase {

    @Override
    public final void accept(AppServiceHub visitor) {
        visitor.dispatch(this);
    }
}
