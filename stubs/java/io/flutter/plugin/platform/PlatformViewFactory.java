package io.flutter.plugin.platform;

import android.content.Context;

/** Stand-in for Flutter's PlatformViewFactory (the Flutter engine is not served): makes the native views of one view type. */
public abstract class PlatformViewFactory {
    /** args: the creation arguments that Dart gave the view. */
    public abstract PlatformView create(Context context, int viewId, Object args);
}
