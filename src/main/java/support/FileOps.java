package support;

import android.content.Context;
import android.util.Log;

import java.io.File;

public final class FileOps {
    /** Deletes a file or a whole directory tree. */
    public static void j(String path) {
        delete(new File(path));
    }

    static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Reports a failure: type and name with the cause. */
    public static void e(Context context, String type, String name, Throwable t) {
        Log.e("FileOps", type + name, t);
    }
}
