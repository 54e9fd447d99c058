/*
 * Keeps the tint of a view's background in step with two sources. One is a tint the owner sets
 * explicitly through setBackgroundTintList and setBackgroundTintMode, held in backgroundTint. The
 * other is an internal tint looked up from the background resource id through the shared
 * TintManager, held in internalBackgroundTint. Attribute loading, resource changes, reset and each
 * setter end in applyBackgroundTint, which re-tints the current background drawable using the
 * view's drawable state. backgroundResId starts at -1 and returns to -1 on reset.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

public final class BackgroundTintHelper {

    /**
     * Explicit tint from the owner; when non-null it is chosen over internalBackgroundTint in
     * applyBackgroundTint's fallback path.
     */
    public TintState backgroundTint;
    public int backgroundResId;
    public final TintManager tintManager;
    /**
     * Scratch TintState created lazily and reused across applyBackgroundTint calls, so repeated
     * calls allocate nothing new.
     */
    public TintState tmpTintInfo;
    public final View view;
    /**
     * Tint derived from the background resource; null when the resource has no tint list, after
     * reset, or when no TintManager is available.
     */
    public TintState internalBackgroundTint;

    public BackgroundTintHelper(View view) {
        // -1 marks that no background resource id is known.
        this.backgroundResId = -1;
        this.view = view;
        tintManager = TintManager.get();
    }

    /** Applies a tint to the background drawable. */
    public final void applyBackgroundTint() {
        View view = this.view;
        Drawable background = view.getBackground();
        // With no background drawable there is nothing to tint, so every branch is skipped.
        if (background != null) {
            // Only while an internal tint exists does the view's own reported tint list and mode
            // get a chance to be used first.
            if (internalBackgroundTint != null) {
                TintState tintInfo = tmpTintInfo;
                if (tintInfo == null) {
                    tintInfo = new TintState();
                    tmpTintInfo = tintInfo;
                }
                // Reset the reusable object.
                tintInfo.tint = null;
                tintInfo.hasTintMode = false;
                tintInfo.tintMode = null;
                tintInfo.hasTint = false;

                WeakHashMap viewMap = ViewSupport.viewMap;
                // A tint list from the view sets hasTintMode and a mode from the view sets
                // hasTint, so either one being non-null is enough to tint with the scratch state.
                ColorStateList tintList = view.getBackgroundTintList();
                if (tintList != null) {
                    tintInfo.hasTintMode = true;
                    tintInfo.tint = tintList;
                }
                PorterDuff.Mode mode = view.getBackgroundTintMode();
                if (mode != null) {
                    tintInfo.hasTint = true;
                    tintInfo.tintMode = mode;
                }
                // When the view reports neither, control falls through to the backgroundTint or
                // internalBackgroundTint choice below.
                if (tintInfo.hasTintMode || tintInfo.hasTint) {
                    int[] state = view.getDrawableState();
                    PorterDuff.Mode defaultMode = TintManager.defaultMode;
                    // The drawable state lets a color state list pick the color matching the
                    // view's current state, for example pressed versus default.
                    DrawableTinter.tint(background, tintInfo, state);
                    return;
                }
            }
            // The explicit tint wins; the internal tint is used only when backgroundTint is null.
            TintState tintInfo2 = backgroundTint;
            if (tintInfo2 != null) {
                int[] state2 = view.getDrawableState();
                PorterDuff.Mode defaultMode = TintManager.defaultMode;
                DrawableTinter.tint(background, tintInfo2, state2);
            } else {
                TintState tintInfo3 = internalBackgroundTint;
                if (tintInfo3 != null) {
                    int[] state3 = view.getDrawableState();
                    PorterDuff.Mode defaultMode = TintManager.defaultMode;
                    DrawableTinter.tint(background, tintInfo3, state3);
                }
            }
        }
    }

    /**
     * Returns only the explicitly set tint list, or null when neither setter has run; the internal
     * resource tint is never reported here.
     */
    public final ColorStateList getBackgroundTintList() {
        TintState tintInfo = backgroundTint;
        if (tintInfo != null) {
            return tintInfo.tint;
        }
        return null;
    }

    public final PorterDuff.Mode getBackgroundTintMode() {
        TintState tintInfo = backgroundTint;
        if (tintInfo != null) {
            return tintInfo.tintMode;
        }
        return null;
    }

    /**
     * Reads the styled attributes in attrsThreeTwo and hands them to ViewSupport before reading
     * them. Index 0 is the background resource, whose tint list, if any, becomes the internal
     * tint. Index 1 is a color state list and index 2 a mode int; both are pushed onto the view
     * itself.
     */
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        View view = this.view;
        TaggedHolder tva =
                TaggedHolder.obtainStyled(
                        defStyleAttr, 0, view.getContext(), attrs, ThemeAttributes.attrsThreeTwo);
        TypedArray a = (TypedArray) tva.secondary;
        View view2 = this.view;
        ViewSupport.storeAttrsToTrackCalledSetters(
                view2,
                view2.getContext(),
                ThemeAttributes.attrsThreeTwo,
                attrs,
                (TypedArray) tva.secondary,
                defStyleAttr);
        try {
            if (a.hasValue(0)) {
                // The -1 default keeps the no-resource marker when the attribute holds no resource
                // id.
                backgroundResId = a.getResourceId(0, -1);
                TintManager tintManager = this.tintManager;
                Context context = view.getContext();
                int resId = backgroundResId;
                ColorStateList tint;
                // The lookup is synchronized on the shared TintManager, as in
                // onSetBackgroundResource.
                synchronized (tintManager) {
                    tint = tintManager.resourceManager.getTintList(context, resId);
                }
                if (tint != null) {
                    setInternalBackgroundTint(tint);
                }
            }
            if (a.hasValue(1)) {
                view.setBackgroundTintList(tva.getColorStateListAttr(1));
            }
            if (a.hasValue(2)) {
                // parseMode gets -1 when the int is absent, with null as its fallback mode.
                view.setBackgroundTintMode(TintModes.parseMode(a.getInt(2, -1), null));
            }
        } finally {
            // The finally block releases the typed array even when a lookup or setter throws.
            tva.recycleAttributes();
        }
    }

    /**
     * Clears the resource id and the internal tint, then re-applies; setInternalBackgroundTint has
     * already applied once, so the drawable is tinted twice.
     */
    public final void reset() {
        backgroundResId = -1;
        setInternalBackgroundTint(null);
        applyBackgroundTint();
    }

    /**
     * Records the new resource id and replaces the internal tint with that resource's tint list. A
     * missing list or a null TintManager yields null, which drops any earlier internal tint.
     */
    public final void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        TintManager tintManager = this.tintManager;
        ColorStateList tint;
        if (tintManager != null) {
            Context context = view.getContext();
            synchronized (tintManager) {
                tint = tintManager.resourceManager.getTintList(context, resId);
            }
        } else {
            tint = null;
        }
        setInternalBackgroundTint(tint);
        applyBackgroundTint();
    }

    /**
     * A non-null list reuses or creates the internal TintState and flags it; null discards the
     * state entirely so applyBackgroundTint stops using it.
     */
    public final void setInternalBackgroundTint(ColorStateList tint) {
        if (tint != null) {
            TintState tintInfo = internalBackgroundTint;
            if (tintInfo == null) {
                tintInfo = new TintState();
                internalBackgroundTint = tintInfo;
            }
            tintInfo.tint = tint;
            tintInfo.hasTintMode = true;
        } else {
            internalBackgroundTint = null;
        }
        applyBackgroundTint();
    }

    /**
     * Even a null list creates and flags the explicit TintState, so from then on the explicit
     * state is chosen over the internal tint.
     */
    public final void setBackgroundTintList(ColorStateList tint) {
        TintState tintInfo = backgroundTint;
        if (tintInfo == null) {
            tintInfo = new TintState();
            backgroundTint = tintInfo;
        }
        tintInfo.tint = tint;
        tintInfo.hasTintMode = true;
        applyBackgroundTint();
    }

    /**
     * Mode and list share one TintState, so setting the mode keeps any earlier list and setting
     * the list keeps any earlier mode.
     */
    public final void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        TintState tintInfo = backgroundTint;
        if (tintInfo == null) {
            tintInfo = new TintState();
            backgroundTint = tintInfo;
        }
        tintInfo.tintMode = tintMode;
        tintInfo.hasTint = true;
        applyBackgroundTint();
    }
}
