/*
 * Binds articles from the buzzad benefit feed into custom rows whose root is a NativeArticleView,
 * filling media, title, description and icon from each NativeArticle. Which text views appear
 * depends on whether the creative is an image. After binding, the article is attached to the view
 * along with a list of views that take clicks.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter.ArticleViewHolder
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener

class CustomArticleAdapter : ArticlesAdapter<ArticleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        // The cast requires the layout's root element to be a NativeArticleView. Any other root
        // throws ClassCastException when a row is created.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_article_layout, parent, false) as NativeArticleView
        return ArticleViewHolder(view)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, nativeArticle: NativeArticle) {
        // Any exception during binding is swallowed, so a failure leaves the row with whatever was
        // set before the failing step.
        try {
            val nativeArticleView = holder.itemView as NativeArticleView
            val article = nativeArticle.article
            // The reward label is hidden in every row this adapter binds.
            nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward).visibility = View.GONE
            // The media setup has its own try block, so an exception from setCreative or from the
            // listener call still lets the title, description and icon below be bound.
            try {
                nativeArticleView.findViewById<MediaView>(R.id.avt_cp_cbnl_media).setCreative(article.creative)
                // Every callback body is empty, so video events trigger no action in this adapter.
                nativeArticleView.findViewById<MediaView>(R.id.avt_cp_cbnl_media).setVideoEventListener(object : VideoEventListener {
                    override fun onError(videoErrorStatus: VideoErrorStatus, s: String?) {

                    }

                    override fun onReplay() {

                    }

                    override fun onPause() {

                    }

                    override fun onResume() {

                    }

                    override fun onLanding() {
                    }

                    override fun onVideoStarted() {

                    }

                    override fun onVideoEnded() {

                    }
                })
            } catch (_: Exception) {
            }
            val contentText = article.description
            nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title).text = article.title
            nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).text = article.description
            // Glide.with(View) ties the icon request to the lifecycle of the fragment or activity
            // that holds the view.
            Glide.with(holder.itemView).load(article.iconUrl).into(nativeArticleView.findViewById<ImageView>(R.id.avt_cp_cbnl_iv_icon))
            // For example, an IMAGE creative hides the title bar, title and description. Any other
            // creative, or none, shows the title and shows the description only when it is
            // non-empty, so a video with an empty description shows just the title.
            val isImageCreative = article.creative != null && article.creative?.type === Creative.Type.IMAGE
            nativeArticleView.findViewById<LinearLayout>(R.id.avt_cp_cbnl_ly_title).toVisible(!isImageCreative)
            nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title).toVisible(!isImageCreative)
            if (!isImageCreative) {
                nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).toVisible(!contentText.isNullOrEmpty())
            } else {
                nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).toVisible(false)
            }
            // Media, title and description are the only views in the list; the icon is left out.
            // The article is set on the view before this list is passed to setClickableViews.
            val clickableView: MutableList<View> = ArrayList()
            clickableView.add(nativeArticleView.findViewById<MediaView>(R.id.avt_cp_cbnl_media))
            clickableView.add(nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title))
            clickableView.add(nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description))
            nativeArticleView.setNativeArticle(nativeArticle)
            nativeArticleView.setClickableViews(clickableView)
        } catch (_: Exception) {
        }
    }
}
