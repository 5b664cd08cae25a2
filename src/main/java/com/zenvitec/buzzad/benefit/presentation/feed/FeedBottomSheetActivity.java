/*
 * Injection comes first because the layout is built from the injected FeedConfig. The component
 * used is the one the SDK's provider returns for the unit named in the launching intent. The
 * toolbar holder, the optional utility handler and the feed fragment are then created in that
 * order. The fragment is reused when the fragment manager has restored one.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;
import com.zenvitec.dagger.base.Injection;

import javax.inject.Inject;

/**
 * The feed of a unit on a screen of its own, under the unit's toolbar; a pop unit's feed also gets
 * the pop's utility area at the bottom.
 */
public class FeedBottomSheetActivity extends AppCompatActivity {
    public static final String EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_UNIT_ID";

    @Inject FeedConfig feedConfig;
    @Inject FeedViewModelFactory feedViewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String unitId = getIntent().getStringExtra(EXTRA_UNIT_ID);
        // The SDK's setup must already have registered a provider under this key.
        FeedComponentProvider provider = (FeedComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        provider.getFeedComponent(this, unitId).inject(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        try {
            // The toolbar class needs a no-argument constructor; any reflection failure here or
            // for the utility handler becomes an IllegalStateException, and the activity does not
            // start.
            FeedToolbarHolder toolbarHolder = feedConfig.getFeedToolbarHolderClass().getDeclaredConstructor().newInstance();
            layout.addView(toolbarHolder.getView(this, unitId));
            FrameLayout feedContainer = new FrameLayout(this);
            feedContainer.setId(R.id.bz_feed_container);
            // Height 0 with weight 1 gives the feed all the height that the toolbar and the
            // utility frame leave.
            layout.addView(feedContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
            if (popConfig != null && popConfig.getPopUtilityLayoutHandlerClass() != null) {
                FrameLayout utilityLayout = new FrameLayout(this);
                layout.addView(utilityLayout);
                // getConstructor needs a public constructor taking a Context; the handler then
                // receives the empty frame to fill.
                PopUtilityLayoutHandler handler = popConfig.getPopUtilityLayoutHandlerClass().getConstructor(Context.class).newInstance(this);
                handler.onLayoutCreated(utilityLayout);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setContentView(layout);

        // After recreation the restored fragment is found here and reused. init runs on both paths
        // because the fragment does not keep its config across recreation.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bz_feed_container);
        if (fragment == null) {
            fragment = new FeedFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.bz_feed_container, fragment).commit();
        }
        ((FeedFragment) fragment).init(feedConfig);
    }
}
