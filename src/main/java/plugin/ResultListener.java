package plugin;

import android.content.Intent;

/** Gets the activity results a plugin asked for; true if it handled the result. */
public interface ResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
