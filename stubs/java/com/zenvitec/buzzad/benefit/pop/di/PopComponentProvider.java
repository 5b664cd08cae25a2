package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

/**
 * Stand-in for the pop module's component provider contract.
 */
public interface PopComponentProvider {
    PopComponent getPopComponent(Context context, String unitId);
}
