/*
 * Gives a view a context themed by its materialThemeOverlay attribute. wrap first reads the
 * overlay style id from the view's attributes, falling back to the default style attribute and
 * resource. It returns the given context as it is when there is no overlay, or when the context is
 * already a ContextThemeWrapper with that same style. Otherwise it wraps the context in the
 * overlay, then reads the view's theme attributes from the unwrapped context and applies them on
 * the wrapper.
 */
package com.google.android.material.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeOverlayWrapper {
    /**
     * Index 0 is android:theme and index 1 is app:theme. obtainAndroidOrAppTheme reads them in
     * that order.
     */
    private static final int[] THEME_ATTRS = new int[] {android.R.attr.theme, R.attr.theme};
    private static final int[] MATERIAL_THEME_OVERLAY_ATTRS = new int[] {R.attr.materialThemeOverlay};

    @StyleRes
    private static int obtainAndroidOrAppTheme(@NonNull Context context, AttributeSet set) {
        TypedArray array = context.obtainStyledAttributes(set, THEME_ATTRS);

        // getResourceId gives 0 when the attribute is absent, which is why 0 means "not set"
        // below.
        int android_theme_res_id = array.getResourceId(0, 0);
        int app_theme_res_id = array.getResourceId(1, 0);

        // Once recycled, the array must not be read, so both ids are taken out first.
        array.recycle();

        return android_theme_res_id != 0
                ? android_theme_res_id // android:theme is set, use it
                : app_theme_res_id; // android:theme is not set, use app:theme
    }

    @StyleRes
    private static int obtainMaterialThemeOverlayId(
            @NonNull Context context,
            @Nullable AttributeSet set,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        // defStyleAttr and defStyleRes let a style supply the overlay when the layout does not set
        // it.
        TypedArray array =
                context.obtainStyledAttributes(set, MATERIAL_THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int materialThemeOverlayId = array.getResourceId(0, 0);
        array.recycle();

        return materialThemeOverlayId;
    }

    /**
     * Wrap context with material theme overlays. If the context itself has material theme overlays
     * already, just return it instead.
     *
     * <p>The `android:theme` or `app:theme` of the View is applied on top of the overlay.
     */
    @NonNull
    public static Context wrap(
            @NonNull Context context,
            @Nullable AttributeSet set,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        int materialThemeOverlayId = obtainMaterialThemeOverlayId(context, set, defStyleAttr, defStyleRes);
        // Only the outermost wrapper's theme id is compared. This stops wrap from adding the same
        // overlay again when it runs on its own result.
        boolean wrapped =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == materialThemeOverlayId;

        if (materialThemeOverlayId == 0 || wrapped) {
            return context;
        } else {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, materialThemeOverlayId);
            int androidOrAppTheme = obtainAndroidOrAppTheme(context, set);
            if (androidOrAppTheme != 0) {
                // With force set to true, the view's theme replaces any values the overlay already
                // set.
                contextThemeWrapper.getTheme().applyStyle(androidOrAppTheme, true);
            }
            return contextThemeWrapper;
        }
    }
}
