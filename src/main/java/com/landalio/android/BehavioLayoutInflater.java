/*
 * Inflates views through a layout factory that first asks an existing factory, then builds the
 * view itself, and afterwards copies two custom layout attributes onto the new view as tags.
 * `from` installs the factory on a cloned inflater, and both `onCreateView` overloads route
 * through the fallback creation and then through `processAttributes`. The package prefixes are
 * static state filled once when the class loads.
 */
package com.landalio.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.telemetry.ResourceIds;
import app.telemetry.SensorConstants;

public class BehavioLayoutInflater implements LayoutInflater.Factory2
{
    /**
     * May be null; when set, it is consulted before any view is built here.
     */
    private final LayoutInflater.Factory2 delegateFactory;
    static String encodedTagName;
    static String encodedTagId;
    static String encodedTagBase;

    public static int initStateB = 5377;
    public static int initStateA = 4328;

    /**
     * `initStrings` must run first because `tagNames` is built from the fields it assigns.
     */
    static
    {
        initStrings(false);
        String base = encodedTagBase.intern();
        String id = encodedTagId.intern();
        // The order of this array is the order in which prefixes are tried.
        tagNames = new String[]{base, id, encodedTagName.intern()};
    }

    // Package prefixes tried in turn for view names without a package
    private static final String[] tagNames;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs)
    {
        View view = this.createViewWithFallback(parent, name, context, attrs);
        if (view != null)
        {
            // Attributes are copied only onto a view that was actually created.
            processAttributes(view, context, attrs);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs)
    {
        // A null parent still reaches attribute processing through the four-argument overload.
        var view = this.onCreateView(null, name, context, attrs);
        return view;
    }

    /**
     * Private, so instances come only from `from`, which supplies the delegate.
     */
    private BehavioLayoutInflater(LayoutInflater.Factory2 delegateFactory)
    {
        this.delegateFactory = delegateFactory;
    }

    private View createViewWithFallback(View parent, String name, Context context, AttributeSet attrs)
    {
        View view = null;
        if (delegateFactory != null)
        {
            view = delegateFactory.onCreateView(parent, name, context, attrs);
        }
        if (view == null)
        {
            // The inflater is cloned for this context so that the views it builds use the calling
            // context.
            LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
            if (name.contains("".intern()))
            {
                try
                {
                    // The name is used as a full class name with no prefix, and a missing class
                    // yields null.
                    view = inflater.createView(name, null, attrs);
                    return view;
                } catch (ClassNotFoundException ignored)
                {
                    return null;
                }
            }
            // A missing class under one prefix is ignored so the next prefix is tried; if every
            // prefix fails, null is returned.
            for (String tagName : tagNames)
            {
                try
                {
                    view = inflater.createView(name, tagName, attrs);
                    if (view != null)
                    {
                        return view;
                    }
                } catch (ClassNotFoundException ignored)
                {
                }
            }
        }
        return view;
    }

    public static void initStrings(boolean isTestRun)
    {
        encodedTagName = StringCipher.unscramble("", 140);
        encodedTagId = StringCipher.decode("", SensorConstants.magRegisterKey >>> 16 & 0xffff ^ 0x1767);
        encodedTagBase = StringCipher.decrypt("", 27);
    }

    public static LayoutInflater from(Context context)
    {
        // A clone is changed so that the context's own inflater keeps its factory, and that
        // factory becomes the delegate.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        var originalFactory = inflater.getFactory2();
        inflater.setFactory2(new BehavioLayoutInflater(originalFactory));
        return inflater;
    }

    public static void inflate(ViewGroup root, Context context, AttributeSet attrs, int parentFrameId, boolean attachToRoot)
    {
        // The root's own attributes are tagged before its children are inflated.
        BehavioLayoutInflater.processAttributes(root, context, attrs);

        var inflater = BehavioLayoutInflater.from(context);
        inflater.inflate(parentFrameId, root, attachToRoot);
    }

    public static void processAttributes(View view, Context context, AttributeSet attrs)
    {
        ResourceIds.initialize(context);

        // The try block closes the TypedArray. Index 0 is the id string and index 1 is the inherit
        // flag.
        try (TypedArray customAttrs = context.obtainStyledAttributes(attrs, ResourceIds.getBhsAttrs()))
        {
            if (customAttrs.hasValue(0))
            {
                var bhsIdValue = customAttrs.getString(0);
                if (bhsIdValue != null)
                {
                    view.setTag(ResourceIds.getBhsIdTag(), bhsIdValue);
                }
            }

            // An absent attribute sets no tag, while an explicit false still sets the tag to
            // false.
            if (customAttrs.hasValue(1))
            {
                var shouldInherit = customAttrs.getBoolean(1, false);
                view.setTag(ResourceIds.getInheritBhsIdFromParentTag(), shouldInherit);
            }
        }
    }
}
