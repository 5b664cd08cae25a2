package io.flutter.plugin.common;

import java.util.Map;

/** Stand-in for Flutter's MethodCall (the Flutter engine is not served): a method name and its arguments. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The value of key in a map of arguments (null when absent); other arguments throw ClassCastException. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // A JSONObject throws here, while Flutter's reads its key.
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}
