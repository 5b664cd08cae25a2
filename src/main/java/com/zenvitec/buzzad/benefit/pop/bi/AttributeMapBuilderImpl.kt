/*
 * Converts Pop state (session, launch params, permission flag, message view, icon config and menu)
 * into string-keyed attribute maps for event logging, with each key taken from
 * PopEventTracker.EventAttributeKey via toString(). Each public builder returns its own small map,
 * and private helpers classify icons, message views and purpose screens into the fixed labels held
 * in the companion object. Null or unmatched inputs become an empty string, "none" or false rather
 * than failing, so every returned map holds all its keys with non-null values.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import android.content.res.Resources
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopMenu
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam
import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopPedometerMessageView
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog
import java.util.UUID
import javax.inject.Inject

class AttributeMapBuilderImpl @Inject constructor() : AttributeMapBuilder {
    override fun buildSessionAttributeMap(
        popEventSession: PopEventSession?
    ): Map<String, Any> {
        // A null session yields an empty string for the session id rather than leaving the key
        // out.
        return mapOf(
            PopEventTracker.EventAttributeKey.POP_SESSION_ID.toString() to toSessionIdString(popEventSession?.popSessionId?.uuid)
        )
    }

    override fun buildPurposeScreenAttributeMap(
        popParams: PopParams
    ): Map<String, Any> {
        // Only the POP and IN_APP_POP entry points, matched by comparing the entry point's name
        // with the type's toString(), get a purpose screen label; a null entry point or any other
        // type gives "".
        return mapOf(
            PopEventTracker.EventAttributeKey.PURPOSE_SCREEN.toString() to (when (popParams.entryPoint?.name) {
                EntryPoint.Type.POP.toString() -> getPurposeScreenName(popParams.extraShowPopParam?.purposeScreen)
                EntryPoint.Type.IN_APP_POP.toString() -> getPurposeScreenName(popParams.extraShowPopParam?.purposeScreen)
                else -> ""
            })
        )
    }

    override fun buildPermissionAttributeMap(
        isPermissionNeeded: Boolean
    ): Map<String, Any> {
        return mapOf(PopEventTracker.EventAttributeKey.PERMISSION_NEEDED.toString() to isPermissionNeeded)
    }

    override fun buildIconAttributeMap(context: Context, popConfig: PopConfig?, popMenu: PopMenu?): Map<String, Any> {
        // The same currentIconRes drives both the icon label and the resource name; REWARD is true
        // only when the menu's popState is REWARD_READY, and false when the menu is null.
        return mapOf(
            PopEventTracker.EventAttributeKey.ICON.toString() to getIconType(popConfig, popMenu?.currentIconRes),
            PopEventTracker.EventAttributeKey.ICON_NAME.toString() to getIconResourceName(context, popMenu?.currentIconRes),
            PopEventTracker.EventAttributeKey.REWARD.toString() to isRewardReady(popMenu?.popState)
        )
    }

    override fun buildMessageAttributeMap(
        popMessageView: PopMessageView?
    ): Map<String, Any> {
        return mapOf(
            PopEventTracker.EventAttributeKey.PREVIEW_MESSAGE_TYPE.toString() to getPreviewType(popMessageView),
            PopEventTracker.EventAttributeKey.MESSAGE.toString() to popMessageView?.message.nullToEmpty()
        )
    }

    private fun getIconType(popConfig: PopConfig?, iconValue: Int?): String {
        if (popConfig == null || iconValue == null) {
            return ""
        }

        // Branches are tried in order, so if two config ids are equal the first one wins; for
        // example, if iconResId and rewardReadyIconResId hold the same id, the icon is logged as
        // "default". When pedometerConfig is null, its two branches compare against null, which a
        // non-null Int never equals, so any unmatched id ends up as "customized".
        return when (iconValue) {
            popConfig.iconResId -> DEFAULT_ICON
            popConfig.rewardReadyIconResId -> REWARD_ICON
            popConfig.removePreviewIconResId -> REMOVE_PREVIEW_ICON
            popConfig.pedometerConfig?.popIconBackgroundColor -> PEDOMETER_DEFAULT_ICON
            popConfig.pedometerConfig?.popIconRewardIconResId -> PEDOMETER_REWARD_ICON
            else -> CUSTOMIZED_ICON
        }
    }

    private fun getIconResourceName(context: Context, resId: Int?): String {
        if (resId == null) {
            return ""
        }
        // getResourceEntryName throws NotFoundException for an unknown id; the catch logs the id
        // and returns "", so a bad id does not abort building the map.
        try {
            return context.resources.getResourceEntryName(resId)
        } catch (e: Resources.NotFoundException) {
            BuzzLog.d("PopEventAttributeMapper", "Cannot find the specified resource: $resId")
            return ""
        }
    }

    private fun isRewardReady(popState: HoverViewInteractor.PopState?): Boolean {
        return popState == HoverViewInteractor.PopState.REWARD_READY
    }

    /**
     * A null view, or any PopMessageView subtype not listed here, is reported as "none".
     */
    private fun getPreviewType(
        messageView: PopMessageView?
    ): String = when (messageView) {
        is PopAdMessageView -> AD_PREVIEW
        is PopArticleMessageView -> CONTENT_PREVIEW
        is PopCustomMessageView -> CUSTOM_PREVIEW
        is PopPedometerMessageView -> PEDOMETER_PREVIEW
        else -> NO_PREVIEW
    }

    /**
     * A non-null id is written in the standard hyphenated UUID text form.
     */
    private fun toSessionIdString(popSessionId: UUID?) = popSessionId?.toString() ?: ""

    /**
     * Only LOCKSCREEN has a label; a null or any other purpose screen gives "".
     */
    private fun getPurposeScreenName(screen: ExtraShowPopParam.PurposeScreen?): String = when (screen) {
        ExtraShowPopParam.PurposeScreen.LOCKSCREEN -> LOCKSCREEN
        else -> ""
    }

    /**
     * Keeps the MESSAGE value non-null, as the Map<String, Any> return type requires.
     */
    private fun String?.nullToEmpty() = this ?: ""

    /**
     * These are the exact string values written into the logged attributes.
     */
    companion object {
        // Icon
        const val DEFAULT_ICON = "default"
        const val REWARD_ICON = "reward"
        const val REMOVE_PREVIEW_ICON = "remove_preview"
        const val PEDOMETER_DEFAULT_ICON = "pedometer"
        const val PEDOMETER_REWARD_ICON = "pedometer_reward"
        const val CUSTOMIZED_ICON = "customized"

        // Preview
        const val AD_PREVIEW = "ad_preview"
        const val CONTENT_PREVIEW = "content_preview"
        const val CUSTOM_PREVIEW = "custom_preview"
        const val PEDOMETER_PREVIEW = "pedometer_preview"
        const val NO_PREVIEW = "none"

        // Purpose Screen
        const val LOCKSCREEN = "lockscreen"
    }
}
