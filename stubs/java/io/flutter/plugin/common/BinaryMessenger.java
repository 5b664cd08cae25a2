package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BinaryMessenger (the Flutter engine is not served): the link that carries
 * channel messages between Dart and the platform. Here a message is a MethodCall of values that a
 * channel can carry (MethodChannel checks them), not encoded bytes.
 */
public interface BinaryMessenger {
    /** Sends a call to the other side's handler of the channel; reply may be null. */
    void send(String channel, MethodCall message, MethodChannel.Result reply);

    /** Sets (or, with null, removes) this side's handler of the channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
