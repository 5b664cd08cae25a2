package com.zenvitec.buzzad.benefit.presentation.article;

import com.zenvitec.buzzad.benefit.core.models.Article;

/**
 * Stand-in for the ad service's article of a feed unit.
 */
public class NativeArticle {
    private final String unitId;
    private final Article article;

    public NativeArticle(String unitId, Article article) {
        this.unitId = unitId;
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
