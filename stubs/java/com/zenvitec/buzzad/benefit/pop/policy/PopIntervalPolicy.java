package com.zenvitec.buzzad.benefit.pop.policy;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.PopConfig;

/**
 * Stand-in for the pop's interval policy. The ad service's remote config sets no pop interval
 * here, so the pop may always show; its preview shows again only once the unit's preview interval
 * has passed since the last preview.
 */
public class PopIntervalPolicy {
    private final DataStore dataStore;
    private final PopConfig popConfig;

    public PopIntervalPolicy(DataStore dataStore, PopConfig popConfig) {
        this.dataStore = dataStore;
        this.popConfig = popConfig;
    }

    public boolean canShow(long now, int adSize, int articleSize) {
        return true;
    }

    public boolean canShowPreview(long now) {
        Long lastPreview = dataStore.get("pop-handler-last-preview-turn-on-timestamp", Long.class);
        return lastPreview == null || now - lastPreview >= popConfig.getPreviewIntervalInMillis();
    }
}
