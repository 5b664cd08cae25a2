package io.flutter.plugin.common;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flutter's MethodChannel (the Flutter engine is not served): a named channel of method
 * calls over a BinaryMessenger. As with Flutter's standard codec, only null, booleans, numbers,
 * strings, byte/int/long/double arrays, lists and maps of them cross it. A reply of any other value
 * throws, and a handler that throws answers the caller with an "error" reply.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, carry(arguments)), null);
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, final Result reply) {
                try {
                    // Nothing stops a second reply here, while Flutter's throws
                    // IllegalStateException.
                    handler.onMethodCall(call, new Result() {
                        @Override
                        public void success(Object result) {
                            reply.success(carry(result));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            reply.error(errorCode, errorMessage, carry(errorDetails));
                        }

                        @Override
                        public void notImplemented() {
                            reply.notImplemented();
                        }
                    });
                } catch (RuntimeException e) {
                    // No stack trace goes with this error, unlike Flutter's reply.
                    reply.error("error", e.getMessage(), null);
                }
            }
        });
    }

    /** Returns the value if a channel can carry it; throws as Flutter's standard codec does if not. */
    static Object carry(Object value) {
        if (value instanceof List) {
            for (Object item : (List<?>) value) carry(item);
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                carry(entry.getKey());
                carry(entry.getValue());
            }
        } else if (!(value == null || value instanceof Boolean || value instanceof Number || value instanceof String
                || value instanceof byte[] || value instanceof int[] || value instanceof long[] || value instanceof double[])) {
            // Any Number passes, BigDecimal too, which Flutter's codec rejects.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
        return value;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
