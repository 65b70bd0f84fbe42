// Stand-in for the Flutter embedding's engine accessor used by platform views: holds the FlutterJNI (null when detached).
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.FlutterJNI;

public final class FlutterJniHolder {
    public FlutterJNI flutterJNI;
}
