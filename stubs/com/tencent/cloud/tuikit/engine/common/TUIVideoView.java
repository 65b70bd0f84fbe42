// Stand-in for the TUIRoomKit engine's video view.
package com.tencent.cloud.tuikit.engine.common;

import android.content.Context;
import android.widget.FrameLayout;

public class TUIVideoView extends FrameLayout {
    public TUIVideoView(Context context) {
        super(context);
    }
}
