// Stand-in for a Flutter-embedding editing callback interface that PluginBridge implements.
package io.flutter.plugin.editing;

public interface EditingCallback {
}
