package com.zenvitec.buzzad.benefit.pop.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.util.InquiryManager;
import com.zenvitec.lib.BuzzLog;

/**
 * Stand-in for the pop module's navigation. The pedometer and Potto screens of the ad service are
 * not rebuilt, so opening them is only logged.
 */
public class PopNavigator {

    public void launchInquiry(Context context, String unitId) {
        InquiryManager.showInquiryPage(context, unitId);
    }

    public void launchPedometer(Activity activity, PopEventSession popEventSession) {
        BuzzLog.i("PopNavigator", "The pedometer screen is not available");
    }

    public void launchPotto(Activity activity, String unitId, PopEventSession popEventSession) {
        BuzzLog.i("PopNavigator", "The Potto screen is not available");
    }

    public void launchUri(Context context, Uri uri, String unitId, PopEventSession popEventSession) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
