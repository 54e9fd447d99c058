/*
 * Represents one connection point on a ConstraintWidget, identified by an int type. It can link to
 * a target anchor with an offset, plus an optional offset used when the target's owner has
 * visibility 8. Connecting adds this anchor to the target's dependents set and reset removes it
 * again, so each target knows which anchors point at it. isValidConnection decides which type
 * pairs may link, using the ordinal from MessageBuilder2.typeOrdinal, and getOwnerAnchor maps a
 * type to the owner's matching side anchor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class ConstraintAnchor {
    public int margin;
    /**
     * Tells an explicit margin of 0 apart from no margin; getMargin reports 0 unless setMargin was
     * called.
     */
    public boolean hasMargin = false;
    public ConstraintAnchor target = null;
    public SolverVariable solverVariable = null;
    /**
     * Anchors whose target is this one; the set is created lazily on first connect and set back to
     * null when it empties.
     */
    public HashSet dependents = null;
    public int offset = 0;
    /**
     * Integer.MIN_VALUE means there is no gone offset, so getEffectiveMargin falls back to offset.
     */
    public int goneOffset = Integer.MIN_VALUE;
    public final ConstraintWidget owner;
    public final int type;

    public ConstraintAnchor(ConstraintWidget owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    public final void connect(ConstraintAnchor target, int offset) {
        connectWithGoneOffset(target, offset, Integer.MIN_VALUE, false);
    }

    /**
     * A null target clears the connection and counts as success. force skips isValidConnection, so
     * callers can link type pairs it would reject.
     */
    public final boolean connectWithGoneOffset(ConstraintAnchor target, int offset, int goneOffset, boolean force) {
        if (target == null) {
            reset();
            return true;
        }
        if (!force && !isValidConnection(target)) {
            return false;
        }
        this.target = target;
        if (target.dependents == null) {
            target.dependents = new HashSet<>();
        }
        HashSet targetDependents = this.target.dependents;
        if (targetDependents != null) {
            targetDependents.add(this);
        }
        this.offset = offset;
        this.goneOffset = goneOffset;
        return true;
    }

    public final void addDependents(int orientation, SolverMode solverMode, ArrayList arrayList) {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) hashSet) {
                FragmentUtils.collectDependents(anchor.owner, orientation, arrayList, solverMode);
            }
        }
    }

    public final int getMargin() {
        if (!this.hasMargin) {
            return 0;
        }
        return this.margin;
    }

    /**
     * Example: offset 16 and goneOffset 0. If this owner has visibility 8 the result is 0;
     * otherwise, if the target's owner has visibility 8, it is 0; otherwise it is 16. With
     * goneOffset left at Integer.MIN_VALUE, the target's visibility is ignored.
     */
    public final int getEffectiveMargin() {
        if (this.owner.visibility == 8) {
            return 0;
        }
        int i = this.goneOffset;
        if (i != Integer.MIN_VALUE) {
            ConstraintAnchor constraintAnchor = this.target;
            if (constraintAnchor != null && constraintAnchor.owner.visibility == 8) {
                return i;
            }
        }
        return this.offset;
    }

    public final ConstraintAnchor getOwnerAnchor() {
        int i = this.type;
        int ordinal = MessageBuilder2.typeOrdinal(i);
        ConstraintWidget constraintWidget = this.owner;
        // Ordinals 1 to 4 return the owner's left, right, top or bottom anchor; the other known
        // ordinals have none.
        switch (ordinal) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
                return constraintWidget.left;
            case 2:
                return constraintWidget.right;
            case 3:
                return constraintWidget.top;
            case 4:
                return constraintWidget.bottom;
            default:
                Logger3.fail(MessageBuilder.typeName(i));
                return null;
        }
    }

    public final boolean hasConnectedDependent() {
        HashSet hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) hashSet) {
            // Returns at the first dependent whose owner-side anchor is connected.
            if (anchor.getOwnerAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    public final boolean isValidConnection(ConstraintAnchor anchor) {
        if (anchor != null) {
            ConstraintWidget anchorOwner = anchor.owner;
            int anchorType = anchor.type;
            int type = this.type;
            // Links between anchors of the same type are allowed, except that type 6 needs both
            // owners to allow centering.
            if (anchorType == type) {
                if (type == 6 && (!anchorOwner.allowsCenter || !this.owner.allowsCenter)) {
                    return false;
                }
            } else {
                switch (MessageBuilder2.typeOrdinal(type)) {
                    case 0:
                    case 7:
                    case 8:
                        return false;
                    case 1:
                    // These ordinals accept target types 2 or 4, and a LineWidget target also
                    // accepts type 8. The break falls through to the final return true.
                    case 3: {
                        boolean matches;
                        if (anchorType != 2 && anchorType != 4) {
                            matches = false;
                        } else {
                            matches = true;
                        }
                        if (anchorOwner instanceof LineWidget) {
                            if (!matches && anchorType != 8) {
                                return false;
                            }
                            break;
                        }
                        return matches;
                    }
                    case 2:
                    // These ordinals accept target types 3 or 5, and a LineWidget target also
                    // accepts type 9.
                    case 4: {
                        boolean matches;
                        if (anchorType != 3 && anchorType != 5) {
                            matches = false;
                        } else {
                            matches = true;
                        }
                        if (anchorOwner instanceof LineWidget) {
                            if (!matches && anchorType != 9) {
                                return false;
                            }
                            break;
                        }
                        return matches;
                    }
                    // Accepted unless the target type is 2 or 4.
                    case 5:
                        if (anchorType != 2 && anchorType != 4) {
                            break;
                        }
                        return false;
                    // Accepted unless the target type is 6, 8 or 9.
                    case 6:
                        if (anchorType != 6 && anchorType != 8 && anchorType != 9) {
                            break;
                        }
                        return false;
                    default:
                        Logger3.fail(MessageBuilder.typeName(type));
                        return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Detaches from the target's dependents and drops that set once it is empty. Then it clears
     * this anchor's own dependents reference and all connection and margin state.
     */
    public final void reset() {
        ConstraintAnchor constraintAnchor = this.target;
        if (constraintAnchor != null) {
            HashSet hashSet = constraintAnchor.dependents;
            if (hashSet != null) {
                hashSet.remove(this);
                if (this.target.dependents.size() == 0) {
                    this.target.dependents = null;
                }
            }
        }
        this.dependents = null;
        this.target = null;
        this.offset = 0;
        this.goneOffset = Integer.MIN_VALUE;
        this.hasMargin = false;
        this.margin = 0;
    }

    /**
     * An existing variable is reset and reused rather than replaced by a new one.
     */
    public final void ensureSolverVariable() {
        SolverVariable variable = this.solverVariable;
        if (variable == null) {
            this.solverVariable = new SolverVariable(1);
            return;
        }
        variable.reset();
    }

    public final void setMargin(int i) {
        this.margin = i;
        this.hasMargin = true;
    }

    @Override
    public final String toString() {
        return this.owner.debugName + ":" + MessageBuilder.typeName(this.type);
    }
}
