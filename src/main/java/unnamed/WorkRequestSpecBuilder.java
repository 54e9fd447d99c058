/*
 * Builds one-time work requests from the id, work spec and tags gathered by the base builder.
 */
package unnamed;

import java.util.HashSet;
import java.util.UUID;

public final class WorkRequestSpecBuilder extends WorkRequestBuilderBase {
    public WorkRequestSpecBuilder(final Class clazz) {
        super(clazz);
    }

    @Override // unnamed.WorkRequestBuilderBase
    public final WorkRequest buildInternal() {
        return new OneTimeRequest((UUID) this.id, (WorkSpec) this.workSpec, (HashSet) this.tags);
    }

    @Override // unnamed.WorkRequestBuilderBase
    public final WorkRequestBuilderBase getThis() {
        // Returns itself so setters inherited from the base builder can be chained while keeping
        // this builder's type.
        return this;
    }
}
