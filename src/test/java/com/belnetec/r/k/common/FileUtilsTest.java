/*
 * Checks that FileUtils.newAudioPath creates the project/audio folder in app storage and returns a
 * new AUDIO_ file name there on each call. It also checks that writeJson creates missing parent
 * folders and that deletePath removes a whole non-empty tree.
 */
package com.belnetec.r.k.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void audioPathsLieInTheProjectStorageAndTreesAreDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File project = new File(context.getFilesDir(), "project");
        String path = FileUtils.newAudioPath(context);
        assertEquals(new File(project, "audio"), new File(path).getParentFile());
        assertTrue(new File(project, "audio").isDirectory());
        // 36 hex digits and dashes is the length of a UUID's text form.
        assertTrue(new File(path).getName().matches("AUDIO_[0-9a-f-]{36}\\.m4a"));
        assertNotEquals(path, FileUtils.newAudioPath(context));

        String json = project + "/a/b/c.json";
        FileUtils.writeJson(new JSONObject().put("k", 1), json);
        assertTrue(FileUtils.fileExists(json));
        // At this point the project folder still holds audio and a/b/c.json, so this checks that
        // deletion goes through the whole tree.
        FileUtils.deletePath(project.getPath());
        assertFalse(project.exists());
    }
}
