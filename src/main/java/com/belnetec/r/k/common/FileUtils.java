/*
 * Static file helpers for project data. They create and recursively delete paths, write bitmaps as
 * PNG, JSON as text and byte arrays as raw content, read whole files, and name new audio files
 * under the project storage directory. The helpers share no state. The bitmap and JSON writers
 * catch IOException and only print it, so callers see no failure; writeByteArrayToFile and
 * readFileToByteArray pass it on instead.
 */
package com.belnetec.r.k.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.UrlTypes;
import com.belnetec.storage.ProjectStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

import org.json.JSONObject;

public class FileUtils {
    public static void createDirectory(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static boolean fileExists(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }


    /**
     * Children are removed depth-first before the directory itself, since File.delete only removes
     * empty directories; a plain file is deleted directly. Delete results are ignored.
     */
    public static void deletePath(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursive(child);
            }

        }

        file.delete();
    }

    /**
     * Walks the tree depth-first so each directory is already empty by the time delete is called
     * on it.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the same File whether or not the write succeeded.
     */
    public static File saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void writeJson(JSONObject json, String path) {
        if (json == null || path == null) {
            return;
        }
        try {
            final File file = new File(path);
            final File parent = file.getParentFile();
            // Missing parent directories are created first; if that fails, the thrown IOException
            // is caught below and only printed.
            if (!parent.exists() && !parent.mkdirs()) {
                throw new IOException("The output directory does not exist and could not be created.");
            }
            try (FileWriter writer = new FileWriter(path)) {
                writer.write(json.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static String newAudioPath(Context context) {
        File folder = new File(ProjectStorage.getInstance().getStoragePath(UrlTypes.TYPE.project), "audio");
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                return null;
            }
        }
        // Returns null when the audio folder can't be created; otherwise a path such as
        // <project>/audio/AUDIO_<random UUID>.m4a, where the random UUID keeps each new name
        // distinct.
        return folder.getPath() + File.separator + "AUDIO_" + UUID.randomUUID().toString() + ".m4a";
    }

    /**
     * Replaces the file's content with data; missing parent directories are created first.
     */
    public static void writeByteArrayToFile(File file, byte[] data) throws IOException {
        File parent = file.getParentFile();
        // A bare file name has no parent, so no directory is created for it.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Could not create " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    public static byte[] readFileToByteArray(File file) throws IOException {
        // Reads the whole file into one array in memory.
        return Files.readAllBytes(file.toPath());
    }

}
