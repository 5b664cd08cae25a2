package io.flutter.plugin.common;

/** Stand-in for Flutter's StandardMessageCodec (the Flutter engine is not served): the codec of a platform view's creation arguments, which this engine hands over as they are. */
public class StandardMessageCodec {
    /**
     * Has no encode or decode, unlike Flutter's codec.
     */
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
