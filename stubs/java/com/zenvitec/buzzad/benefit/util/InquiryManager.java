package com.zenvitec.buzzad.benefit.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

/**
 * Stand-in for the ad service's inquiry page: opens the service's inquiry address in a browser.
 */
public final class InquiryManager {
    private InquiryManager() {
    }

    public static void showInquiryPage(Context context, String unitId) {
        Uri uri = Uri.parse(BuzzAdBenefitCore.getBaseUrl() + "inquiry?unit_id=" + unitId);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
