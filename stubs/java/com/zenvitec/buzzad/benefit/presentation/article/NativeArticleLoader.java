package com.zenvitec.buzzad.benefit.presentation.article;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.models.Article;
import com.zenvitec.buzzad.benefit.core.network.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service's article feed of a unit. It answers like the service would, later
 * on the main thread: a unit gets the articles it asks for, an empty unit id gets none.
 */
public class NativeArticleLoader {
    private final String unitId;

    public NativeArticleLoader(String unitId) {
        this.unitId = unitId;
    }

    public void loadArticles(OnArticlesLoadedListener listener, int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadError(new AdError(ApiException.ErrorType.NOT_FILLED, "No articles for this unit"));
                return;
            }
            List<NativeArticle> articles = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                articles.add(new NativeArticle(unitId, new Article("Article " + i, "Unit " + unitId)));
            }
            listener.onArticlesLoaded(articles);
        });
    }

    public interface OnArticlesLoadedListener {
        void onArticlesLoaded(List<NativeArticle> articles);

        void onLoadError(AdError error);
    }
}
