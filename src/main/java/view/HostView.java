package view;

import android.content.Context;
import android.view.View;
import inapp.purchase.PointerSetter;

/** The view that hosts Flutter content; its pointer icon follows the mouse-cursor channel. */
public class HostView extends View implements PointerSetter {
    public HostView(Context context) {
        super(context);
    }
}
