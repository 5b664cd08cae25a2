/*
 * The stub AdManView calls only the success, fail and event callbacks.
 */
package com.mmc.man;

/** Stand-in for AD MANPLUS's ad events (see com.mmc.man.view.AdManView). */
public interface AdListener {
    void onAdSuccessCode(Object v, String id, String type, String status, String jsonDataString);

    void onAdFailCode(Object v, String id, String type, String status, String jsonDataString);

    void onAdErrorCode(Object v, String id, String type, String status, String failingUrl);

    void onAdEvent(Object v, String id, String type, String status, String jsonDataString);

    void onPermissionSetting(Object v, String id);
}
