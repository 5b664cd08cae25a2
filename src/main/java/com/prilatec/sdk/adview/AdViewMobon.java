/*
 * Builds and loads a Mobon rectangle banner for a BaseAdView and reports results back to it. The
 * MobonSDK instance is static and is created once per process with the first entry's ad code;
 * later entries reuse it even when their code differs. Each load destroys the previous banner
 * before creating a new one. The banner's callback attaches it centred on success, or destroys it
 * and reports no-fill or failure.
 */
package com.prilatec.sdk.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.mobon.sdk.MobonSDK;
import com.mobon.sdk.RectBannerView;
import com.mobon.sdk.callback.iMobonBannerCallback;

public class AdViewMobon {
    private com.mobon.sdk.RectBannerView rv = null;
    private AdEntry adEntry = null;
    private BaseAdView mAdview;
    private ARPMEntry mLabelEntry = null;
    private static MobonSDK mobonSDK = null;

    private Context mContext = null;

    public View loadAdview(BaseAdView adView, AdEntry entry, ARPMEntry labelEntry){

        try {
            this.mAdview = adView;
            this.adEntry = entry;
            this.mContext = adView.getContext();

            this.mLabelEntry = labelEntry;


            // Only the first call initialises the SDK, so the ad code of later entries is ignored
            // here.
            if(mobonSDK == null) {
                mobonSDK = new MobonSDK(mContext, entry.getAdcode());
            }

            // The previous banner is released before it is replaced, so repeated loads do not
            // leave earlier banners running.
            if (rv != null) {
                rv.destroyAd();
                rv = null;
            }

            // "320x100" and "300x250" map to matching Mobon formats, and every other size string
            // falls back to BANNER_320x50. The unit id comes from the entry's pubid, not its ad
            // code.
            if (entry.getbSize().equals("320x100")) {
                rv = new RectBannerView(mContext, "BANNER_320x100").setBannerUnitId(this.adEntry.getPubid());
            } else if(entry.getbSize().equals("300x250")) {
                rv = new RectBannerView(mContext, "BANNER_300x250").setBannerUnitId(this.adEntry.getPubid());
            } else {
                rv = new RectBannerView(mContext, "BANNER_320x50").setBannerUnitId(this.adEntry.getPubid());
            }

            // Full parent width, with the height left to the chosen banner format.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //광고영역 크기 설정



            rv.setLayoutParams(params);

            //리스너 등록
            rv.setAdListener(new iMobonBannerCallback() {
                @Override
                public void onLoadedAdInfo(boolean isSuccess, String errorMsg) {
                    if (isSuccess) {
                        LogUtil.write_Log("259737b6-b23d-11e7-8214-02c31b446301", "loadAdview");

                        mAdview.addView(mAdview.setPlaceCenter(rv, adEntry));
                        mAdview.loadSuccess(adEntry);
                    } else {
                        LogUtil.write_Log("259737b6-b23d-11e7-8214-02c31b446301", "loadAdview error : " + errorMsg);
                        // The failed banner is destroyed and the field cleared, so a later
                        // onDestroy or reload will not touch it again.
                        rv.destroyAd();
                        rv = null;

                        // Only an error message of exactly "No fill" counts as no-fill; every
                        // other message becomes TYPE_FAIL.
                        if(errorMsg.equals("No fill")) {
                            mAdview.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName(), adEntry);
                        } else {
                            mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
                        }

                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtil.write_Log("259737b6-b23d-11e7-8214-02c31b446301", "onAdClicked");
                    mAdview.loadClicked(adEntry);
                }
            });

            //광고 불러오기 시작
            rv.loadAd();


        } catch (Exception e) {
            LogUtil.write_Log("259737b6-b23d-11e7-8214-02c31b446301", "Exception loadAdview : " + e.getMessage());
            mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
        }


        // Returns the banner while it is still loading; if setup threw before creation, this may
        // be null.
        return rv;
    }



    public void onDestroy() {
        if (rv != null) {
            rv.destroyAd();
        }
    }

}
