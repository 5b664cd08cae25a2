/*
 * Opens the opt-in bottom sheet for a feed unit. isEnabled uses the constructor's context and
 * defers to the opt-in manager's check that the pop is enabled and permitted.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand

class OptInAndShowPopCommand(
  private val dataStore: DataStore,
  private val context: Context
) : OptInAndShowCommand {
  override fun execute(context: Context, feedUnitId: String) {
    context.startActivity(OptInAndShowPopActivity.getIntent(context, feedUnitId))
  }

  override fun isEnabled(): Boolean {
    return BuzzAdPopOptInManager(dataStore).isPopEnabledAndHasPermission(context)
  }
}
