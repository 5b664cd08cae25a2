package com.zenvitec.buzzad.benefit.presentation.feed.article;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView;

import java.util.Collections;

/**
 * Stand-in for the feed's article rows: by default an article view with the article's title; a
 * host subclass draws its own.
 */
public class ArticlesAdapter<VH extends ArticlesAdapter.ArticleViewHolder> {

    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        NativeArticleView view = new NativeArticleView(parent.getContext());
        view.addView(new TextView(parent.getContext()));
        return (VH) new ArticleViewHolder(view);
    }

    public void onBindViewHolder(VH holder, NativeArticle nativeArticle) {
        NativeArticleView view = (NativeArticleView) holder.itemView;
        TextView title = (TextView) view.getChildAt(0);
        title.setText(nativeArticle.getArticle().getTitle());
        view.setNativeArticle(nativeArticle);
        view.setClickableViews(Collections.singletonList(title));
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ArticleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
