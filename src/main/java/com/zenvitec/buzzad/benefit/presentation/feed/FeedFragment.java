/*
 * The feed appears only after two things have happened, in either order: init has handed over the
 * config, and the view exists. Whichever comes last calls bind. bind injects the fragment from the
 * unit's feed component and gets the view model through the injected factory. It then wires one
 * RecyclerView adapter that puts an optional header row before the loaded items and passes each
 * other row to the host's ad or article adapter.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The feed of a unit: the host's header with the total reward, then the unit's ads and articles
 * drawn by the host's adapters, and a button that turns the pop on while it is off. Shows nothing
 * until init gives it the unit's config.
 */
public class FeedFragment extends Fragment {
    @Inject PrivacyPolicyManager privacyPolicyManager;
    @AppId @Inject String appId;
    @Inject OptInAndShowCommand optInAndShowPopCommand;
    @Inject FeedEventTracker eventTracker;
    @Inject FeedViewModelFactory feedViewModelFactory;

    private FeedConfig feedConfig;
    private RecyclerView recyclerView;
    private Button optInAndShowPopButton;
    private FeedHeaderViewAdapter feedHeaderViewAdapter;

    /**
     * The config lives only in this field, not in fragment arguments, so after recreation the host
     * must call init again. Calling init once the view exists binds right away.
     */
    public void init(FeedConfig feedConfig) {
        this.feedConfig = feedConfig;
        if (getView() != null) {
            bind();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(requireContext());
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        layout.addView(recyclerView);
        optInAndShowPopButton = new Button(requireContext());
        // Hidden until bindOptInAndShowPopButton finds a command whose isEnabled is false.
        optInAndShowPopButton.setVisibility(View.GONE);
        layout.addView(optInAndShowPopButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (feedConfig != null) {
            bind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the header adapter release what it holds for the destroyed view; the reference
        // stays, and the next bind replaces it with a new instance.
        if (feedHeaderViewAdapter != null) {
            feedHeaderViewAdapter.onDestroyView();
        }
    }

    private void bind() {
        FeedComponentProvider provider = (FeedComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        // Injection waits for bind because the component is looked up by the config's unit ID.
        provider.getFeedComponent(requireContext(), feedConfig.getUnitId()).inject(this);
        // Scoped to this fragment rather than its view, so the same view model comes back when the
        // view is recreated while the fragment lives.
        FeedViewModel viewModel = new ViewModelProvider(this, feedViewModelFactory).get(FeedViewModel.class);
        if (feedConfig.getFeedHeaderViewAdapterClass() != null) {
            feedHeaderViewAdapter = newInstance(feedConfig.getFeedHeaderViewAdapterClass());
        }
        FeedAdapter adapter = new FeedAdapter(viewModel);
        recyclerView.setAdapter(adapter);
        // The view lifecycle owner stops updates once the view is destroyed, and load starts only
        // after the observer is in place.
        viewModel.getFeedItems().observe(getViewLifecycleOwner(), adapter::setItems);
        viewModel.load();
        bindOptInAndShowPopButton();
    }

    private void bindOptInAndShowPopButton() {
        // The button stays hidden when no command was injected or when the command's isEnabled
        // returns true.
        if (optInAndShowPopCommand == null || optInAndShowPopCommand.isEnabled()) {
            optInAndShowPopButton.setVisibility(View.GONE);
            return;
        }
        DefaultOptInAndShowPopButtonHandler handler = newInstance(feedConfig.getOptInAndShowPopButtonHandlerClass());
        optInAndShowPopButton.setText(handler.getOptInAndShowPopButtonText(requireActivity()));
        // The click listener passes only the view to the handler, so the command for this unit
        // travels in the button's tag as a Runnable.
        optInAndShowPopButton.setTag((Runnable) () -> optInAndShowPopCommand.execute(requireContext(), feedConfig.getUnitId()));
        optInAndShowPopButton.setOnClickListener(handler::onOptInAndShowPopButtonClick);
        optInAndShowPopButton.setVisibility(View.VISIBLE);
    }

    /**
     * Works only for classes with a no-argument constructor that this code can reach; any failure
     * is rethrown as an IllegalStateException naming the class.
     */
    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    /**
     * The header, when the host gives one, is the first row.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_AD = 1;
        private static final int TYPE_ARTICLE = 2;

        private final FeedViewModel viewModel;
        // Both host adapters are created once per FeedAdapter, when bind runs, from the config's
        // classes.
        private final AdsAdapter adsAdapter = newInstance(feedConfig.getAdsAdapterClass());
        private final ArticlesAdapter articlesAdapter = newInstance(feedConfig.getArticlesAdapterClass());
        private List<FeedListItem> items = Collections.emptyList();

        FeedAdapter(FeedViewModel viewModel) {
            this.viewModel = viewModel;
        }

        void setItems(List<FeedListItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        // A header moves every item one row down. With a header, position 3 shows items[2];
        // without one, position 3 shows items[3].
        private int headerCount() {
            return feedHeaderViewAdapter != null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return headerCount() + items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            // Anything that is not an Article is treated as an ad row, so every other item must be
            // a FeedListItem.Ad, or the cast in onBindViewHolder fails.
            return items.get(position - headerCount()) instanceof FeedListItem.Article ? TYPE_ARTICLE : TYPE_AD;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // ViewHolder is abstract, hence the empty anonymous subclass around the host's
                // header view.
                return new RecyclerView.ViewHolder(feedHeaderViewAdapter.onCreateView(requireActivity(), parent)) {
                };
            }
            // The host adapters receive the same viewType values: 1 for ads and 2 for articles.
            return viewType == TYPE_ARTICLE
                    ? articlesAdapter.onCreateViewHolder(parent, viewType)
                    : adsAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position < headerCount()) {
                // The total reward is read each time the header is bound, so the shown value
                // changes only on a rebind, such as after setItems.
                feedHeaderViewAdapter.onBindView(holder.itemView, viewModel.getTotalReward());
                return;
            }
            FeedListItem item = items.get(position - headerCount());
            if (item instanceof FeedListItem.Article) {
                articlesAdapter.onBindViewHolder((ArticlesAdapter.ArticleViewHolder) holder, ((FeedListItem.Article) item).getNativeArticle());
            } else {
                adsAdapter.onBindViewHolder((AdsAdapter.NativeAdViewHolder) holder, ((FeedListItem.Ad) item).getNativeAd());
            }
        }
    }
}
