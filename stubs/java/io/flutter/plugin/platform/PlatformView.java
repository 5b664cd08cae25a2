package io.flutter.plugin.platform;

import android.view.View;

/** Stand-in for Flutter's PlatformView (the Flutter engine is not served): a native view shown in a Flutter screen. */
public interface PlatformView {
    View getView();

    void dispose();
}
