package com.fsn.cauly;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the Cauly SDK (not served): opens an ad's landing page in the browser. */
public class CaulyBrowserUtil {
    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
