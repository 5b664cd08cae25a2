/*
 * Builds the opt-in bottom sheet content. It inflates the layout and sends confirm and cancel
 * clicks to the view model it shares with the hosting activity, which reacts to them. It tints the
 * icon background and the confirm text with the theme's primary color. The permission explanation
 * shows only while overlay permission is still needed.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecButton

class OptInAndShowPopFragment : Fragment() {

  private lateinit var viewModel: OptInAndShowPopViewModel

  /**
   * Read only once, in onViewCreated, so the permission layout does not update if permission
   * changes while this view exists.
   */
  private val isPermissionRequired: Boolean
    get() = !BuzzAdPop.hasPermission(requireContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.bz_fragment_opt_in_and_show_pop, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Scoped to the activity rather than the fragment, so these clicks reach the same instance
    // whose LiveData the activity observes.
    viewModel = ViewModelProvider(requireActivity()).get(OptInAndShowPopViewModel::class.java)

    view.findViewById<ZenvitecButton>(R.id.confirmButton)
      .setOnClickListener { viewModel.executeConfirmation() }

    view.findViewById<ZenvitecButton>(R.id.cancelButton)
      .setOnClickListener { viewModel.executeCancellation() }

    // requireView() inside setupViews works here because the view from onCreateView is already
    // attached to the fragment by the time onViewCreated runs.
    setupViews()

    val permissionLayout = view.findViewById<LinearLayout>(R.id.permissionLayout)
    permissionLayout.visibility = if (isPermissionRequired) View.VISIBLE else View.GONE

    val permissionLayoutDescription = view.findViewById<TextView>(R.id.permissionLayoutDescription)
    // The string resource holds HTML markup, which is parsed in legacy mode into styled text for
    // the TextView.
    permissionLayoutDescription.text =
      HtmlCompat.fromHtml(
        getString(R.string.bz_pop_opt_in_pop_permission_layout_description),
        HtmlCompat.FROM_HTML_MODE_LEGACY
      )
  }

  private fun setupViews() {
    val zenvitecTheme = ZenvitecTheme()
    val zenvitecPrimaryColor = zenvitecTheme.getZenvitecColorPrimary(requireContext())

    zenvitecTheme.getZenvitecRewardIcon(requireContext()).let { rewardIconResId ->
      requireView().findViewById<ImageView>(R.id.popIconImage).setImageResource(
        rewardIconResId
      )
    }

    requireView().findViewById<FrameLayout>(R.id.popIconLayout).background =
      createBackground(zenvitecPrimaryColor)

    requireView().findViewById<ZenvitecButton>(R.id.confirmButton).setTextColor(zenvitecPrimaryColor)
  }

  /**
   * Returns an oval filled with the given color, used behind the reward icon.
   */
  private fun createBackground(color: Int): Drawable {
    val resultDrawable = GradientDrawable()
    resultDrawable.shape = GradientDrawable.OVAL
    resultDrawable.setColor(color)
    return resultDrawable
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {
    fun newInstance() =
      OptInAndShowPopFragment()
  }
}
