/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings;

public class ButtonRefreshSettingMarker {
}
