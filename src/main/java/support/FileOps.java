package support;

import android.content.Context;
import android.util.Log;

import java.io.File;

public final class FileOps {
    /** Deletes a file or a whole directory tree. */
    public static void deleteRecursively(String path) {
        delete(new File(path));
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Reports a failure: type and name with the cause. */
    public static void reportFailure(Context context, String type, String name, Throwable t) {
        Log.e("FileOps", type + name, t);
    }
}
