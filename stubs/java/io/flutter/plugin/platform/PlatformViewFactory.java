package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

/** Stand-in for Flutter's PlatformViewFactory (the Flutter engine is not served): makes the native views of one view type. */
public abstract class PlatformViewFactory {
    /** createArgsCodec: how the creation arguments come from Dart; this engine hands them to create() as they are. */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    /** args: the creation arguments that Dart gave the view. */
    public abstract PlatformView create(Context context, int viewId, Object args);
}
