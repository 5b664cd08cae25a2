package com.prilatec.sdk;

import android.content.Context;

import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.userinfo.consent.Consent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * The type Common.
 */
public class Common {

    public static final String LOG_NAME = "Bidmad";
    private static final String API_VERSION = "1.13.1-androidx";

    /**
     * Static and not synchronized: one flag shared by the whole process.
     */
    private static boolean DEBUG = false;

    /**
     * Sets debugging.
     *
     * @param enabled the enabled
     */
    public static void setDebugging(boolean enabled) {
        DEBUG = enabled;
    }

    /**
     * Is debugging enabled boolean.
     *
     * @return the boolean
     */
    public static boolean isDEBUG() {
        return DEBUG;
    }

    /**
     * Starts empty and stays empty until a setter is called.
     */
    private static String GG_TEST_DEVICEID = "";

    /**
     * Gets gg test deviceid.
     *
     * @return the gg test deviceid
     */
    public static String getGgTestDeviceid() {
        return Common.GG_TEST_DEVICEID;
    }

    /**
     * Sets gg test deviceid.
     *
     * @param deviceID the device id
     */
    public static void setGgTestDeviceid(String deviceID) {
        GG_TEST_DEVICEID = deviceID;
    }

    /**
     * Gets adid.
     *
     * @param context the context
     * @return the adid
     */
    public static String getADID(Context context) {
        // Returns a status name instead of an advertising ID when GDPR consent is NO or the lookup
        // fails, so callers must allow for non-ID strings.
        String adid = null;
        try {
            Consent consent = new Consent(context);
            // No consent skips the Play services call entirely.
            if (Consent.GDPRConsentStatus.NO == consent.getGdprConsent())
                adid = ADS.ADIDSTATUS.GDPR.getName();
            else {
                // This is a blocking call, so it should not run on the main thread.
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                // The ID may be null here, and is then returned as is.
                adid = info.getId();
            }

        } catch (IOException e) {
            adid = ADS.ADIDSTATUS.IO.getName();
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            adid = ADS.ADIDSTATUS.NOTAVAILABLE.getName();
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            adid = ADS.ADIDSTATUS.REPAIRABLE.getName();
            e.printStackTrace();
        } catch (Exception e) {
            adid = ADS.ADIDSTATUS.EXCEPTION.getName();
            e.printStackTrace();
        }

        return adid;
    }

    private static String APPLOVIN_SDK_KEY = "";

    /**
     * Sets applovin sdk key.
     *
     * @param sdkKey the sdk key
     */
    public static void setApplovinSDKKey(String sdkKey) {
        APPLOVIN_SDK_KEY = sdkKey;
    }

    /**
     * Gets applovin sdk key.
     *
     * @return the applovin sdk key
     */
    public static String getApplovinSDKKey() {
        return APPLOVIN_SDK_KEY;
    }

    /**
     * get sdk version
     * @return sdk version
     */
    public static String getSDKVersion() {
        return Common.API_VERSION;
    }
}
