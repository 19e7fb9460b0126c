package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class a_2 {
    private static final int[] a = new int[] {android.R.attr.theme, R.attr.theme};
    private static final int[] b = new int[] {R.attr.materialThemeOverlay};

    @StyleRes
    private static int a(@NonNull Context context, AttributeSet set) {
        TypedArray array = context.obtainStyledAttributes(set, a);

        int android_theme_res_id = array.getResourceId(0, 0);
        int app_theme_res_id = array.getResourceId(1, 0);

        array.recycle();

        return android_theme_res_id != 0
                ? android_theme_res_id // android:theme is set, use it
                : app_theme_res_id; // android:theme is not set, use app:theme
    }

    @StyleRes
    private static int b(
            @NonNull Context context,
            @Nullable AttributeSet set,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        TypedArray a =
                context.obtainStyledAttributes(set, b, defStyleAttr, defStyleRes);
        int materialThemeOverlayId = a.getResourceId(0, 0);
        a.recycle();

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
        int materialThemeOverlayId = b(context, set, defStyleAttr, defStyleRes);
        boolean wrapped =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == materialThemeOverlayId;

        if (materialThemeOverlayId == 0 || wrapped) {
            return context;
        } else {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, materialThemeOverlayId);
            int androidOrAppTheme = a(context, set);
            if (androidOrAppTheme != 0) {
                contextThemeWrapper.getTheme().applyStyle(androidOrAppTheme, true);
            }
            return contextThemeWrapper;
        }
    }
}
