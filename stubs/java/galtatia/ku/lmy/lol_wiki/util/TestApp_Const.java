package galtatia.ku.lmy.lol_wiki.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Parcel;

import org.robolectric.Shadows;

/**
 * Stand-in for the device's Google Play, which the reward SDK asks for the advertising ID
 * (AdvertisingInfoManager): the Play Store package is installed, and Play services'
 * advertising-id service answers a fixed id (transaction 1) with ad tracking not limited
 * (transaction 2). Robolectric runs this class ("Test" + the manifest's application name) in
 * place of App_Const, so the start command and every test have them.
 */
public class TestApp_Const extends App_Const {
    @Override
    public void onCreate() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        Shadows.shadowOf(getPackageManager()).installPackage(store);
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        reply.writeNoException();
                        if (code == 1) reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                        else reply.writeInt(0);
                        return true;
                    }
                });
        super.onCreate();
    }
}
