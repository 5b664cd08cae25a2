package com.zenvitec.buzzad.benefit.presentation.feed.domain.model;

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;

/**
 * Stand-in for the feed's list rows: an ad, an article, or an ad that an ad network SDK renders.
 */
public abstract class FeedListItem {

    public static class Ad extends FeedListItem {
        private final NativeAd nativeAd;

        public Ad(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        public NativeAd getNativeAd() {
            return nativeAd;
        }
    }

    public static class Article extends FeedListItem {
        private final NativeArticle nativeArticle;

        public Article(NativeArticle nativeArticle) {
            this.nativeArticle = nativeArticle;
        }

        public NativeArticle getNativeArticle() {
            return nativeArticle;
        }
    }

    public static class SdkAd extends FeedListItem {
        private final NativeAd nativeAd;

        public SdkAd(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        public NativeAd getNativeAd() {
            return nativeAd;
        }
    }
}
