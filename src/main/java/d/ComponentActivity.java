package d;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/** Activity with a lifecycle that observers can follow (ON_CREATE is sent from onCreate). */
public class ComponentActivity extends Activity {
    private final Lifecycle lifecycle = new Lifecycle();

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.ON_CREATE);
    }
}
