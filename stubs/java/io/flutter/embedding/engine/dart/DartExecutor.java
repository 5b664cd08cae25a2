package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Flutter's DartExecutor, the engine's messenger (the Flutter engine is not served).
 * There is no Dart here: a host plays its side (the README's example), calling the platform's
 * handlers with sendFromDart and hearing the platform's calls through setDartHandler. A call on a
 * channel that no one handles is answered as not implemented.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

    @Override
    public void send(String channel, MethodCall message, MethodChannel.Result reply) {
        // Calls reach the handler at once, on the caller's thread. Flutter's messenger delivers
        // them asynchronously.
        deliver(dartHandlers.get(channel), message, reply);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        platformHandlers.put(channel, handler);
    }

    public void sendFromDart(String channel, MethodCall message, MethodChannel.Result reply) {
        deliver(platformHandlers.get(channel), message, reply);
    }

    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    private static void deliver(MethodChannel.MethodCallHandler handler, MethodCall message, MethodChannel.Result reply) {
        if (reply == null) reply = IGNORED;
        if (handler != null) {
            handler.onMethodCall(message, reply);
        } else {
            reply.notImplemented();
        }
    }

    /** Where the reply goes when the sender wants none. */
    private static final MethodChannel.Result IGNORED = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
