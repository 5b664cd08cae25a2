package com.igaworks.ssp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the IGAWorks SSP ad SDK (served by no registry). A request is answered later, on the
 * main thread, as the network answers: an ad for any placement id it is given, or "no fill" for an
 * empty placement id or when the system property ads.nofill names "igaworks"
 * (-Dads.nofill=igaworks). Its ads are plain coloured test views; nothing is counted, paid or granted.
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

    /** Answers a request for the placement as the network does: later, on the main thread. */
    public static void answer(String placementId, Runnable fill, SSPErrorCodeListener noFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty() || System.getProperty("ads.nofill", "").contains("igaworks")) {
                noFill.onError(new SSPErrorCode(SSPErrorCode.NO_FILL, "no ad to show"));
            } else {
                fill.run();
            }
        });
    }

    /** Shows a full-screen test ad (an interstitial or a video) until its "Close" is tapped; then onClosed runs. */
    public static void showFullScreen(Context context, String text, Runnable onClosed) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFF283593);
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextColor(Color.WHITE);
        TextView close = new TextView(context);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setTextColor(Color.YELLOW);
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(title);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }

    public interface SSPErrorCodeListener {
        void onError(SSPErrorCode code);
    }
}
