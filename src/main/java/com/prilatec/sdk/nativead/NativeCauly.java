/*
 * Loads one native ad from the Cauly SDK and puts its assets into views supplied by the caller.
 * loadNativeAd sets up a CaulyCustomAd with the ad code and consent flags, registers a listener
 * and requests data. The listener then picks an item from the returned list, fills the title,
 * body, icon and main image, makes a click on the layout open the item's link, reports the
 * impression and tells the BaseNativeAd the load succeeded. Empty results and SDK errors go to
 * loadFailed as no-fill or fail. The CaulyCustomAd is created once per instance and reused for
 * later loads.
 */
package com.prilatec.sdk.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.userinfo.consent.Consent;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyBrowserUtil;
import com.fsn.cauly.CaulyCustomAd;
import com.fsn.cauly.CaulyCustomAdListener;
import com.fsn.cauly.CaulyNativeAdHelper;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.fsn.cauly.ImageCacheManager;

import java.util.HashMap;
import java.util.List;

public class NativeCauly {

    private BaseNativeAd mNativeAd;
    private ARPMEntry mLabelEntry;
    /**
     * Created lazily on the first load and reused afterwards, so each later load replaces its ad
     * info and listener.
     */
    private CaulyCustomAd CaulyNativeAd;
    private boolean bDirect = false;
    private AdEntry adEntry = null;
    /**
     * This is replaced on every onLoadedAd. The click listener reads the field when the click
     * happens, so it opens the link of the most recently loaded item.
     */
    private NativeItem nativeItem;

    public void loadNativeAd(final BaseNativeAd adview, AdEntry adEntry,
                             final ViewGroup layout, final CustomNativeIconView iconImage,
                             final TextView titleText,final TextView bodyText,
                             final CustomNativeImageView customView, final ARPMEntry mLabelEntry){
        this.mNativeAd = adview;
        this.adEntry = adEntry;
        this.mLabelEntry = mLabelEntry;

        try {
            Consent consentObject = new Consent(adview.getContext());

            CaulyAdInfoBuilder path = new CaulyNativeAdInfoBuilder(adEntry.getAdcode()).
                    iconImageID(-1)
                    .mainImageID(-1);
            // The consent and child-directed flags are set before build, so the built ad info
            // carries them.
            path.gdprConsentAvailable(consentObject.isInfoUse());
            path.tagForChildDirectedTreatment(mNativeAd.adOpt.isChildDirected());

            if (CaulyNativeAd == null) {
                CaulyNativeAd = new CaulyCustomAd(adview.getContext());
            }

            CaulyNativeAd.setAdInfo(path.build());
            CaulyNativeAd.setCustomAdListener(new CaulyCustomAdListener() {
                @Override
                public void onLoadedAd(boolean isChargeableAd) {
                    nativeItem = new NativeItem();
                    boolean found = false;
                    // Get ad info
                    List<HashMap<String, Object>> getAdsList = CaulyNativeAd.getAdsList();
                    // A null or empty list leaves found false, which is reported as no-fill below.
                    if (getAdsList != null && getAdsList.size() > 0) {

                        for (HashMap<String, Object> item : getAdsList) {
                            // Items whose ad_charge_type is "100", ignoring case, are skipped.
                            // Every other item overwrites nativeItem, so the last qualifying item
                            // wins: for charge types "100", "200", "300" the third item is shown.
                            // A missing charge type also qualifies, because equalsIgnoreCase(null)
                            // returns false.
                            if (!"100".equalsIgnoreCase((String) item.get("ad_charge_type"))) {
                                nativeItem.id = (String) item.get("id");
                                nativeItem.title = (String) item.get("title");
                                nativeItem.description = (String) item.get("description");
                                nativeItem.icon = (String) item.get("icon");
                                nativeItem.image = (String) item.get("image");
                                nativeItem.linkUrl = (String) item.get("linkUrl");
                                found = true;
                            }
                        }
                    }

                    // Views are filled only when an item qualified; otherwise no-fill is
                    // reported.
                    LogUtil.write_Log("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", " Data " + nativeItem.title + " loaded");

                    if(found){
                        // String concatenation turns a null title or description into the text
                        // "null".
                        titleText.setText("" + nativeItem.title);
                        bodyText.setText("" + nativeItem.description);

                        // This code matches none of CustomNativeIconView's cases, so init builds
                        // its plain ImageView and getIconView below is non-null.
                        iconImage.init("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63");
                        ImageView iconView = iconImage.getIconView();
                        ImageCacheManager.getInstance(adview.getContext()).setImageBitmap("" + nativeItem.icon, iconView);

                        // The image holder is made visible and rebuilt through the same default
                        // ImageView branch, so getImageView below is non-null.
                        customView.setVisibility(View.VISIBLE);
                        customView.init("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63");
                        ImageView imageView = customView.getImageView();
                        ImageCacheManager.getInstance(adview.getContext()).setImageBitmap("" + nativeItem.image, imageView);

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Open browser.
                                CaulyBrowserUtil.openBrowser(adview.getContext(), nativeItem.linkUrl);
                            }
                        });

                        // Reports the impression for the chosen item id to Cauly.
                        CaulyNativeAd.sendImpressInform(nativeItem.id);

                        // The label goes onto the image holder after all views are filled, and
                        // loadSuccess is signalled last.
                        mNativeAd.mArpmLabel.labelInNative(mLabelEntry, customView, "5d0d57c2-11db-4ef1-b6b7-ae0fca302a63");
                        mNativeAd.loadSuccess();
                    } else {
                        mNativeAd.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName());
                    }
                }

                @Override
                public void onShowedAd() {

                }

                @Override
                public void onFailedAd(int i, String s) {
                    LogUtil.write_Log("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", " onFailedAd " + i + "  " + s);
                    // Error code 200 is reported as no-fill; any other code is reported as a
                    // failure.
                    if(i==200) mNativeAd.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName());
                    else mNativeAd.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName());
                }

                @Override
                public void onClikedAd() {
                    mNativeAd.onClicked("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63");
                }
            });

            // Request ad data.
            CaulyNativeAd.requestAdData(3, 1);
            // The CaulyCustomAd is attached to the BaseNativeAd after the request has been issued.
            mNativeAd.addView(CaulyNativeAd);

        } catch (Exception e){
            // Any exception thrown during setup, such as from a null adEntry, is logged and
            // reported as a failure. Exceptions thrown later inside the listener callbacks are not
            // caught here.
            LogUtil.write_Log("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "Exception loadNativeAd : " + e.getMessage());
            mNativeAd.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName());
        }

    }

    public void nativeOnDestroy(){
        // The helper singleton is destroyed only if this instance ever created a CaulyCustomAd;
        // the field itself is not cleared.
        if(CaulyNativeAd != null) CaulyNativeAdHelper.getInstance().destroy();

    }


    /**
     * Holds the string fields copied out of the chosen item's map.
     */
    class NativeItem {
        public String id;
        public String title;
        public String description;
        public String subtitle;
        public String icon;
        public String image;
        public String linkUrl;
    }
}
