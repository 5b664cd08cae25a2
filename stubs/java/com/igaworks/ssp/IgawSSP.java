package com.igaworks.ssp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the IGAWorks SSP ad SDK (served by no registry). The stand-in network has no ad to
 * give: every request ends, on the main thread, in a "no fill" failure, as a network with nothing to
 * show answers. Nothing is shown, counted or paid.
 */
public final class IgawSSP {
    private static boolean initialized;

    private IgawSSP() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void destroy() {
        initialized = false;
    }

    /** Answers a request as the network does: later, on the main thread, with no fill. */
    public static void noFill(SSPErrorCodeListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new SSPErrorCode(SSPErrorCode.NO_FILL, "no ad to show")));
    }

    public interface SSPErrorCodeListener {
        void onError(SSPErrorCode code);
    }
}
