/*
 * Both helpers use the app-specific external pictures folder. getFiles lists that folder and sorts
 * the result.
 */
package app.storage.files.common.io.listing;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

/** The saved creations: the files of the app's own pictures folder. */
public class CreationFiles {

    public static File getFolder(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /** Sorted by name, so that the grid and the pager agree on positions. */
    public static File[] getFiles(Context context) {
        File[] files = getFolder(context).listFiles();
        // Files compare by their path strings, so 10.png sorts before 2.png.
        Arrays.sort(files);
        return files;
    }
}
