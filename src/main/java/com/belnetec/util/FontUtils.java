/*
 * Loads each font from assets at most once into a static cache, then sets it on text views or on
 * the title views of a TabLayout's tabs.
 */
package com.belnetec.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's fonts, loaded once from assets/fonts and applied to text views and tab titles.
 */
public class FontUtils {

    public enum Fonts {
        CUSTOM_FONT_REGULAR("fonts/custom_font_regular.ttf"),
        CUSTOM_FONT_SEMIBOLD("fonts/custom_font_semibold.ttf");

        private final String assetPath;

        Fonts(String assetPath) {
            this.assetPath = assetPath;
        }
    }

    /**
     * Filled lazily and kept for the life of the process, so each font file is read only once.
     */
    private static final Map<Fonts, Typeface> typefaces = new EnumMap<>(Fonts.class);

    private static Typeface getTypeface(Context context, Fonts font) {
        Typeface typeface = typefaces.get(font);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), font.assetPath);
            typefaces.put(font, typeface);
        }
        return typeface;
    }

    public static void applyFont(Context context, Fonts font, TextView... views) {
        Typeface typeface = getTypeface(context, font);
        for (TextView view : views) {
            // Null views are skipped, so optional views can be passed straight in.
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }

    /**
     * Sets the font on the title of every tab; call after the tabs are set up.
     */
    public static void applyTabFont(Context context, Fonts font, TabLayout tabLayout) {
        // Relies on the TabLayout's first child being the strip of tab views. Only TextViews that
        // are direct children of a tab get the font.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) strip.getChildAt(i);
            for (int j = 0; j < tab.getChildCount(); j++) {
                if (tab.getChildAt(j) instanceof TextView) {
                    applyFont(context, font, (TextView) tab.getChildAt(j));
                }
            }
        }
    }
}
