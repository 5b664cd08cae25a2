package com.zenvitec.buzzad.benefit.pop.domain;

/**
 * Stand-in for the pop's custom preview messages, which come from the ad service's remote config.
 * The stand-in service has none, so none is ever shown.
 */
public class CustomPreviewMessageUseCase {

    public void resetFrequencyCappingCountIfNeeded() {
    }

    public void updateConfig() {
    }

    public boolean canShowCustomPreviewMessage(long currentTimeMillis) {
        return false;
    }
}
