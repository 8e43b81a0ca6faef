/*
 * Walks the direct children of a view group and sets a click listener or a text size on the leaf
 * children. When asked to recurse, it descends into nested groups instead of setting anything on
 * them.
 */
package ru.nordavan.taxi.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies a setting to every child view of a group, optionally descending into nested groups.
 */
public final class ViewUtils {

    /**
     * Nested groups never get the listener themselves. With recursive false they are skipped
     * entirely, so only leaf views directly under the group are set.
     */
    public static void setChildrenClickListener(ViewGroup group, View.OnClickListener listener, boolean recursive) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (recursive) {
                    setChildrenClickListener((ViewGroup) child, listener, true);
                }
            } else {
                child.setOnClickListener(listener);
            }
        }
    }

    /**
     * Same walk as above, but it only touches TextView leaves (buttons included, as subclasses);
     * any other leaf view is left alone.
     */
    public static void setChildrenTextSize(ViewGroup group, float sp, boolean recursive) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (recursive) {
                    setChildrenTextSize((ViewGroup) child, sp, true);
                }
            } else if (child instanceof TextView) {
                ((TextView) child).setTextSize(sp);
            }
        }
    }
}
