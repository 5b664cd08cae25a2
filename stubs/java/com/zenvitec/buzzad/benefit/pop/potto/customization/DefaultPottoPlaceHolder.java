package com.zenvitec.buzzad.benefit.pop.potto.customization;

/**
 * Stand-in for the Potto screen's default placeholder.
 */
public class DefaultPottoPlaceHolder implements PottoPlaceHolder {
}
