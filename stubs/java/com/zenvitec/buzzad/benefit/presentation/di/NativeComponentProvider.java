package com.zenvitec.buzzad.benefit.presentation.di;

/**
 * Stand-in for the ad service SDK's native component provider contract.
 */
public interface NativeComponentProvider {
    NativeComponent getNativeComponent(String unitId);
}
