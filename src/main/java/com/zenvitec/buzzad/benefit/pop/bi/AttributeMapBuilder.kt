package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopMenu
import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView

/**
 * Builds attributes used to log Pop events.
 */
interface AttributeMapBuilder {
    /**
     * Builds attribute from [PopEventSession].
     * @return Built attribute
     */
    fun buildSessionAttributeMap(
        popEventSession: PopEventSession?
    ): Map<String, Any>

    /**
     * Builds attributes from [PopParams].
     * @return Built attribute
     */
    fun buildPurposeScreenAttributeMap(
        popParams: PopParams
    ): Map<String, Any>

    /**
     * Builds attributes representing whether the permission to use Pop is needed.
     * @param isPermissionNeeded Whether the permission to use Pop is needed.
     * @return Built attribute
     */
    fun buildPermissionAttributeMap(isPermissionNeeded: Boolean): Map<String, Any>

    /**
     * Builds attributes from [PopMessageView].
     * @return Built attribute
     */
    fun buildMessageAttributeMap(
        popMessageView: PopMessageView?
    ): Map<String, Any>

    /**
     * Builds attribute from [PopConfig] and [PopMenu]
     * @return Built attribute
     */
    fun buildIconAttributeMap(
        context: Context,
        popConfig: PopConfig?,
        popMenu: PopMenu?,
    ): Map<String, Any>
}
