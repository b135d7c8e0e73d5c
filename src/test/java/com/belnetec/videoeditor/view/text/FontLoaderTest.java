/*
 * Checks that FontLoader.TtfNameReader reads a font's full name from its name table, gives null
 * for a non-font or a missing file, and closes every file it opens.
 */
package com.belnetec.videoeditor.view.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.File;

public class FontLoaderTest {

    @Test
    public void readsTheFullNameFromAFontsNameTable() {
        FontLoader.TtfNameReader reader = new FontLoader.TtfNameReader();
        assertEquals("DejaVu Sans Condensed Bold", reader.readFontName("src/main/assets/fonts/custom_font_semibold.ttf"));
        assertNull(reader.readFontName("src/main/res/raw/lottie_bar.json")); // not a font
        assertNull(reader.readFontName("src/main/assets/fonts/missing.ttf"));
    }

    @Test
    public void readingNamesLeavesNoFileOpen() {
        // On Linux, /proc/self/fd lists this process's open descriptors; an equal count after ten
        // reads, half of them failing, shows none were left open.
        File openFiles = new File("/proc/self/fd");
        int before = openFiles.list().length;
        FontLoader.TtfNameReader reader = new FontLoader.TtfNameReader();
        for (int i = 0; i < 5; i++) {
            reader.readFontName("src/main/assets/fonts/custom_font_semibold.ttf");
            reader.readFontName("src/main/res/raw/lottie_bar.json");
        }
        assertEquals(before, openFiles.list().length);
    }
}
