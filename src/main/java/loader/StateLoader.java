package loader;

import android.content.Context;

import app.sdk.AuthState;

/** Auth state paired with the context it is loaded in. */
public final class StateLoader {
    public final Context context;
    public final AuthState state;

    public StateLoader(Context context, AuthState state) {
        this.context = context;
        this.state = state;
    }
}
