/*
 * Resolves the vertical position and height of one layout widget as a graph of nodes: start, end,
 * size, and endTarget, which serves as the baseline node. resolve wires these nodes to the
 * parent's run, to anchor targets and to the horizontal run's size. It either fixes values at once
 * through connect or registers targets and dependents for later. apply then fills in sizes from
 * percent or ratio settings and positions from targets, margins and vertical bias.
 * applyResolvedSize copies the resolved top onto the widget, and reset and resetAll clear the
 * nodes for another pass.
 */
package unnamed;

import java.util.ArrayList;

public final class VerticalRun extends LayoutRun {

    /**
     * Created in resolve only for widgets with a baseline, and passed as the dependency whenever
     * the baseline node is linked to start.
     */
    public BaselineSize chainHelper;

    /**
     * Used throughout as the baseline node, offset from start by the widget's baselineOffset.
     */
    public LayoutNode endTarget;

    public VerticalRun(LayoutWidget widget) {
        super(widget);
    }

    @Override
    public final void apply(Dependency dependency) {
        // If MessageBuilder2.ordinalOf(runState) is 3, this block is skipped and the top and
        // bottom anchors go to applyAnchors with orientation 1.
        if (MessageBuilder2.ordinalOf(runState) != 3) {
            SizeNode sizeNode = size;
            boolean ready = sizeNode.ready;
            SizeBehavior matchConstraint = SizeBehavior.MATCH_CONSTRAINT;
            // Only a match-constraint size that is ready but still unresolved is computed here.
            // Mode 2 takes a share of the parent's resolved height, rounded half up: a parent of
            // 400 with heightPercent 0.25 gives 100.
            if (ready && !sizeNode.resolved && sizeBehavior == matchConstraint) {
                LayoutWidget current = widget;
                int mode = current.verticalMatchMode;
                if (mode == 2) {
                    LayoutWidget parent = current.parent;
                    if (parent != null) {
                        LayoutNode parentSize = parent.verticalRun.size;
                        if (parentSize.resolved) {
                            sizeNode.resolve((int) ((parentSize.value * current.heightPercent) + 0.5f));
                        }
                    }
                } else if (mode == 3) {
                    // Mode 3 derives the height from the resolved horizontal size and ratio.
                    // ratioSide 0 multiplies, while 1 and -1 divide: a width of 300 with ratio 1.5
                    // gives 450 for side 0 and 200 for the others. Any other side resolves the
                    // size to 0.
                    LayoutNode otherSize = current.horizontalRun.size;
                    if (otherSize.resolved) {
                        int ratioSide = current.ratioSide;
                        int computed = 0;
                        if (ratioSide != -1) {
                            if (ratioSide != 0) {
                                if (ratioSide == 1) {
                                    computed = (int) ((otherSize.value / current.ratio) + 0.5f);
                                }
                            } else {
                                computed = (int) ((otherSize.value * current.ratio) + 0.5f);
                            }
                        } else {
                            computed = (int) ((otherSize.value / current.ratio) + 0.5f);
                        }
                        sizeNode.resolve(computed);
                    }
                }
            }
            LayoutNode startNode = start;
            boolean startReady = startNode.ready;
            ArrayList startTargets = startNode.targets;
            if (startReady) {
                LayoutNode endNode = end;
                boolean endReady = endNode.ready;
                ArrayList endTargets = endNode.targets;
                // The steps below need both start and end ready, and at least one of start, end
                // and size still unresolved.
                if (endReady && (!startNode.resolved || !endNode.resolved || !sizeNode.resolved)) {
                    if (!sizeNode.resolved && sizeBehavior == matchConstraint) {
                        LayoutWidget current = widget;
                        // With horizontalMatchMode 0 and no chain, the size spans exactly from
                        // target to target plus margins, and all three nodes resolve together.
                        // Targets 10 and 210 with margins 8 and -8 give start 18, end 202 and size
                        // 184.
                        if (current.horizontalMatchMode == 0 && !current.isChained()) {
                            LayoutNode firstTarget = (LayoutNode) startTargets.get(0);
                            LayoutNode lastTarget = (LayoutNode) endTargets.get(0);
                            int startPos = firstTarget.value + startNode.margin;
                            int endPos = lastTarget.value + endNode.margin;
                            startNode.resolve(startPos);
                            endNode.resolve(endPos);
                            sizeNode.resolve(endPos - startPos);
                            return;
                        }
                    }
                    // With matchType 1 the size is the available space capped at maxSize, so 184
                    // available with a maxSize of 150 gives 150.
                    if (!sizeNode.resolved && sizeBehavior == matchConstraint && matchType == 1 && startTargets.size() > 0 && endTargets.size() > 0) {
                        LayoutNode firstTarget = (LayoutNode) startTargets.get(0);
                        LayoutNode lastTarget = (LayoutNode) endTargets.get(0);
                        int startPos = firstTarget.value + startNode.margin;
                        int available = lastTarget.value + endNode.margin - startPos;
                        int maxSize = sizeNode.maxSize;
                        if (available < maxSize) {
                            sizeNode.resolve(available);
                        } else {
                            sizeNode.resolve(maxSize);
                        }
                    }
                    if (sizeNode.resolved && startTargets.size() > 0 && endTargets.size() > 0) {
                        LayoutNode firstTarget = (LayoutNode) startTargets.get(0);
                        LayoutNode lastTarget = (LayoutNode) endTargets.get(0);
                        int startPos = firstTarget.value;
                        int startWithMargin = startNode.margin + startPos;
                        int endPos = lastTarget.value;
                        int endWithMargin = endNode.margin + endPos;
                        float f = widget.verticalBias;
                        // When both sides point at the same node, the bias is forced to 0.5 and
                        // the margins are left out of the gap.
                        if (firstTarget == lastTarget) {
                            f = 0.5f;
                        } else {
                            startPos = startWithMargin;
                            endPos = endWithMargin;
                        }
                        // Start is placed in the free space according to the bias, then rounded.
                        // startPos 18, endPos 202, size 100 and bias 0.3 give 84 × 0.3 + 18.5 =
                        // 43.7, so start is 43 and end is 143.
                        startNode.resolve((int) (((endPos - startPos) - sizeNode.value) * f + (startPos + 0.5f)));
                        endNode.resolve(startNode.value + sizeNode.value);
                    }
                }
            }
            return;
        }
        LayoutWidget current = widget;
        applyAnchors(current.topAnchor, current.bottomAnchor, 1);
    }

    @Override
    public final void applyResolvedSize() {
        LayoutNode startNode = start;
        if (startNode.resolved) {
            // widget.resolvedY changes only once start is resolved; otherwise it keeps its
            // previous value.
            widget.resolvedY = startNode.value;
        }
    }

    @Override
    public final boolean canMatch() {
        // A match-constraint height can match only in verticalMatchMode 0; every other behaviour
        // returns true.
        if (sizeBehavior == SizeBehavior.MATCH_CONSTRAINT) {
            return widget.verticalMatchMode == 0;
        }
        return true;
    }

    @Override
    public final void reset() {
        // Unlike resetAll, reset also drops the group and does not itself set the resolved flags
        // to false.
        group = null;
        start.clear();
        end.clear();
        endTarget.clear();
        size.clear();
        complete = false;
    }

    public final void resetAll() {
        complete = false;
        LayoutNode startNode = start;
        startNode.clear();
        startNode.resolved = false;
        LayoutNode endNode = end;
        endNode.clear();
        endNode.resolved = false;
        LayoutNode baseline = endTarget;
        baseline.clear();
        baseline.resolved = false;
        // The size node is only marked unresolved here, not cleared, so its links remain.
        size.resolved = false;
    }

    @Override
    public final void resolve() {
        // A measured widget first resolves size from its height. What follows depends on whether
        // size is then known: either nodes are linked with fixed offsets through connect, or
        // targets and dependents are registered through addTarget so that apply can finish the
        // work later.
        LayoutNode baseline = endTarget;
        LayoutWidget widget = this.widget;
        boolean measured = widget.measured;
        SizeNode sizeNode = size;
        if (measured) {
            sizeNode.resolve(widget.getHeight());
        }
        boolean sizeResolved = sizeNode.resolved;
        ArrayList sizeDependents = sizeNode.dependents;
        ArrayList sizeTargets = sizeNode.targets;
        SizeBehavior matchParent = SizeBehavior.MATCH_PARENT;
        SizeBehavior fixed = SizeBehavior.FIXED;
        SizeBehavior matchConstraint = SizeBehavior.MATCH_CONSTRAINT;
        LayoutNode endNode = end;
        LayoutNode startNode = start;
        if (!sizeResolved) {
            LayoutWidget current = this.widget;
            // sizeBehaviors[1] is read only while size is unresolved; the other paths reuse the
            // stored sizeBehavior.
            sizeBehavior = current.sizeBehaviors[1];
            if (current.hasBaseline) {
                chainHelper = new BaselineSize(this);
            }
            SizeBehavior behavior = sizeBehavior;
            if (behavior != matchConstraint) {
                if (behavior == matchParent) {
                    LayoutWidget parent = this.widget.parent;
                    if (parent != null && parent.sizeBehaviors[1] == fixed) {
                        // A match-parent child of a fixed-height parent gets the parent's height
                        // minus both margins: 500 minus 16 and 24 gives 460. Its start and end are
                        // tied to the parent's nodes by those margins.
                        int height = parent.getHeight() - this.widget.topAnchor.getMargin() - this.widget.bottomAnchor.getMargin();
                        LayoutRun.connect(startNode, parent.verticalRun.start, this.widget.topAnchor.getMargin());
                        LayoutRun.connect(endNode, parent.verticalRun.end, -this.widget.bottomAnchor.getMargin());
                        sizeNode.resolve(height);
                        return;
                    }
                }
                if (behavior == fixed) {
                    sizeNode.resolve(this.widget.getHeight());
                }
            }
        } else if (sizeBehavior == matchParent) {
            LayoutWidget current = this.widget;
            LayoutWidget parent = current.parent;
            if (parent != null && parent.sizeBehaviors[1] == fixed) {
                LayoutRun.connect(startNode, parent.verticalRun.start, current.topAnchor.getMargin());
                LayoutRun.connect(endNode, parent.verticalRun.end, -this.widget.bottomAnchor.getMargin());
                return;
            }
        }
        boolean resolvedNow = sizeNode.resolved;
        // With a known size and a measured widget, every position is linked by fixed offsets and
        // the method returns without adding any dependents.
        if (resolvedNow) {
            LayoutWidget current = this.widget;
            if (current.measured) {
                Anchor[] anchors = current.anchors;
                Anchor top = anchors[2];
                Anchor topTarget = top.target;
                // When anchors[2] and anchors[3] both have targets, a chained run only records the
                // margins. An unchained run connects start and end to the targets and marks them
                // delegated.
                if (topTarget != null && anchors[3].target != null) {
                    boolean chained = current.isChained();
                    LayoutWidget self = this.widget;
                    if (chained) {
                        startNode.margin = self.anchors[2].getMargin();
                        // End margins are negated because they are subtracted from the bottom
                        // target's position.
                        endNode.margin = -this.widget.anchors[3].getMargin();
                    } else {
                        LayoutNode topNode = LayoutRun.targetNode(self.anchors[2]);
                        if (topNode != null) {
                            LayoutRun.connect(startNode, topNode, this.widget.anchors[2].getMargin());
                        }
                        LayoutNode bottomNode = LayoutRun.targetNode(this.widget.anchors[3]);
                        if (bottomNode != null) {
                            LayoutRun.connect(endNode, bottomNode, -this.widget.anchors[3].getMargin());
                        }
                        startNode.delegated = true;
                        endNode.delegated = true;
                    }
                    LayoutWidget owner = this.widget;
                    if (owner.hasBaseline) {
                        LayoutRun.connect(baseline, startNode, owner.baselineOffset);
                        return;
                    }
                    return;
                }
                if (topTarget != null) {
                    LayoutNode topNode = LayoutRun.targetNode(top);
                    if (topNode != null) {
                        LayoutRun.connect(startNode, topNode, this.widget.anchors[2].getMargin());
                        // With only a top target, end follows start by the resolved size; the
                        // bottom-only branch below mirrors this with a negative offset.
                        LayoutRun.connect(endNode, startNode, sizeNode.value);
                        LayoutWidget owner = this.widget;
                        if (owner.hasBaseline) {
                            LayoutRun.connect(baseline, startNode, owner.baselineOffset);
                            return;
                        }
                    }
                    return;
                }
                Anchor bottom = anchors[3];
                if (bottom.target != null) {
                    LayoutNode bottomNode = LayoutRun.targetNode(bottom);
                    if (bottomNode != null) {
                        LayoutRun.connect(endNode, bottomNode, -this.widget.anchors[3].getMargin());
                        LayoutRun.connect(startNode, endNode, -sizeNode.value);
                    }
                    LayoutWidget owner = this.widget;
                    if (owner.hasBaseline) {
                        LayoutRun.connect(baseline, startNode, owner.baselineOffset);
                        return;
                    }
                    return;
                }
                Anchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    LayoutNode baselineNode = LayoutRun.targetNode(baselineAnchor);
                    if (baselineNode != null) {
                        // A baseline-only constraint ties the baseline to its target, places start
                        // at baselineOffset above it and end at start plus size.
                        LayoutRun.connect(baseline, baselineNode, 0);
                        LayoutRun.connect(startNode, baseline, -this.widget.baselineOffset);
                        LayoutRun.connect(endNode, startNode, sizeNode.value);
                        return;
                    }
                    return;
                }
                // Otherwise a non-helper widget that has a parent and no target on anchor 7 is
                // placed at its own getY() from the parent's start.
                if (!(current instanceof HelperWidget) && current.parent != null && current.getAnchor(7).target == null) {
                    LayoutWidget self = this.widget;
                    LayoutRun.connect(startNode, self.parent.verticalRun.start, self.getY());
                    LayoutRun.connect(endNode, startNode, sizeNode.value);
                    LayoutWidget owner = this.widget;
                    if (owner.hasBaseline) {
                        LayoutRun.connect(baseline, startNode, owner.baselineOffset);
                        return;
                    }
                }
                return;
            }
        }
        // An unresolved match-constraint size waits on another size. Mode 2 waits on the parent's
        // vertical size; mode 3, when unchained, waits on the horizontal size, but this is skipped
        // when horizontalMatchMode is also 3. Start and end become dependents of size in both
        // cases.
        if (!resolvedNow && sizeBehavior == matchConstraint) {
            LayoutWidget current = this.widget;
            int mode = current.verticalMatchMode;
            if (mode != 2) {
                if (mode == 3 && !current.isChained()) {
                    LayoutWidget self = this.widget;
                    if (self.horizontalMatchMode != 3) {
                        LayoutNode otherSize = self.horizontalRun.size;
                        sizeTargets.add(otherSize);
                        otherSize.dependents.add(sizeNode);
                        sizeNode.delegated = true;
                        sizeDependents.add(startNode);
                        sizeDependents.add(endNode);
                    }
                }
            } else {
                LayoutWidget parent = current.parent;
                if (parent != null) {
                    LayoutNode parentSize = parent.verticalRun.size;
                    sizeTargets.add(parentSize);
                    parentSize.dependents.add(sizeNode);
                    sizeNode.delegated = true;
                    sizeDependents.add(startNode);
                    sizeDependents.add(endNode);
                }
            }
        } else {
            // In every other case this run registers on size, so it is notified when size changes.
            sizeNode.addDependent(this);
        }
        LayoutWidget current = this.widget;
        Anchor[] anchors = current.anchors;
        Anchor top = anchors[2];
        Anchor topTarget = top.target;
        if (topTarget != null && anchors[3].target != null) {
            boolean chained = current.isChained();
            LayoutWidget self = this.widget;
            if (chained) {
                startNode.margin = self.anchors[2].getMargin();
                endNode.margin = -this.widget.anchors[3].getMargin();
            } else {
                // With top and bottom targets and no chain, this run listens to both target nodes
                // and sets runState to 4, leaving the bias placement to apply.
                LayoutNode topNode = LayoutRun.targetNode(self.anchors[2]);
                LayoutNode bottomNode = LayoutRun.targetNode(this.widget.anchors[3]);
                if (topNode != null) {
                    topNode.addDependent(this);
                }
                if (bottomNode != null) {
                    bottomNode.addDependent(this);
                }
                runState = 4;
            }
            if (this.widget.hasBaseline) {
                addTarget(baseline, startNode, 1, chainHelper);
            }
        } else if (topTarget != null) {
            LayoutNode topNode = LayoutRun.targetNode(top);
            if (topNode != null) {
                LayoutRun.connect(startNode, topNode, this.widget.anchors[2].getMargin());
                // This mirrors the resolved-size path above, but size comes from sizeNode through
                // addTarget instead of a fixed offset. A factor of 1 places end after start, and a
                // factor of -1 below places start before end.
                addTarget(endNode, startNode, 1, sizeNode);
                if (this.widget.hasBaseline) {
                    addTarget(baseline, startNode, 1, chainHelper);
                }
                if (sizeBehavior == matchConstraint) {
                    LayoutWidget self = this.widget;
                    // A positive ratio with match-constraint on both axes makes this size wait on
                    // the horizontal size, and records this run on the size node.
                    if (self.ratio > 0.0f) {
                        LayoutRun horizontal = self.horizontalRun;
                        if (horizontal.sizeBehavior == matchConstraint) {
                            horizontal.size.dependents.add(sizeNode);
                            sizeTargets.add(this.widget.horizontalRun.size);
                            sizeNode.run = this;
                        }
                    }
                }
            }
        } else {
            Anchor bottom = anchors[3];
            if (bottom.target != null) {
                LayoutNode bottomNode = LayoutRun.targetNode(bottom);
                if (bottomNode != null) {
                    LayoutRun.connect(endNode, bottomNode, -this.widget.anchors[3].getMargin());
                    addTarget(startNode, endNode, -1, sizeNode);
                    if (this.widget.hasBaseline) {
                        addTarget(baseline, startNode, 1, chainHelper);
                    }
                }
            } else {
                Anchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    LayoutNode baselineNode = LayoutRun.targetNode(baselineAnchor);
                    if (baselineNode != null) {
                        LayoutRun.connect(baseline, baselineNode, 0);
                        // The baseline-only case here is the same as the resolved one above, with
                        // start hanging from the baseline through chainHelper instead of a fixed
                        // offset.
                        addTarget(startNode, baseline, -1, chainHelper);
                        addTarget(endNode, startNode, 1, sizeNode);
                    }
                } else if (!(current instanceof HelperWidget)) {
                    LayoutWidget parent = current.parent;
                    if (parent != null) {
                        LayoutRun.connect(startNode, parent.verticalRun.start, current.getY());
                        addTarget(endNode, startNode, 1, sizeNode);
                        if (this.widget.hasBaseline) {
                            addTarget(baseline, startNode, 1, chainHelper);
                        }
                        if (sizeBehavior == matchConstraint) {
                            LayoutWidget self = this.widget;
                            if (self.ratio > 0.0f) {
                                LayoutRun horizontal = self.horizontalRun;
                                if (horizontal.sizeBehavior == matchConstraint) {
                                    horizontal.size.dependents.add(sizeNode);
                                    sizeTargets.add(this.widget.horizontalRun.size);
                                    sizeNode.run = this;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Size is marked ready only when nothing was registered as its target; otherwise it stays
        // not ready until those targets update it.
        if (sizeTargets.size() == 0) {
            sizeNode.ready = true;
        }
    }

    @Override
    public final String toString() {
        return "VerticalRun " + widget.debugName;
    }
}
