package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what the pop shares across its screens: the first preloaded article of each unit.
 */
final class Injection {
    private static final NativeArticleStore NATIVE_ARTICLE_STORE = new NativeArticleStore();

    private Injection() {
    }

    static NativeArticleStore getNativeArticleStore() {
        return NATIVE_ARTICLE_STORE;
    }

    static final class NativeArticleStore {
        /**
         * A plain HashMap, not synchronized; use it from one thread.
         */
        private final Map<String, NativeArticle> articles = new HashMap<>();

        void set(String unitId, String key, NativeArticle nativeArticle) {
            // The key is the unit id alone, or unit id and key joined by "/": unit "u1" with key
            // "a" is stored as "u1/a". A second set for the same pair replaces the article.
            articles.put(key == null ? unitId : unitId + "/" + key, nativeArticle);
        }
    }
}
