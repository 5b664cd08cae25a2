package com.zenvitec.buzzad.benefit.presentation.di;

/**
 * Stand-in for the ad service SDK's native ad component of a unit.
 */
public interface NativeComponent {

    interface Factory {
        NativeComponent create(String unitId);
    }
}
