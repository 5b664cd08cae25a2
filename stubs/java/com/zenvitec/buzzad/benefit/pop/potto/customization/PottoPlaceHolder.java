package com.zenvitec.buzzad.benefit.pop.potto.customization;

/**
 * Stand-in for the Potto screen's placeholder contract (the Potto screen is not rebuilt).
 */
public interface PottoPlaceHolder {
}
