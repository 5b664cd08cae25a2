package com.zenvitec.buzzad.benefit.pop.optin

import androidx.fragment.app.Fragment
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet

/**
 * Gives the opt-in bottom sheet its fragment.
 */
class OptInAndShowPopBottomSheetFragmentProvider : ZenvitecBottomSheet.FragmentProvider {
    /**
     * A new fragment on every call; nothing is reused between sheets.
     */
    override fun getFragment(): Fragment = OptInAndShowPopFragment.newInstance()
}
