package com.zenvitec.buzzresource.bottomsheet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the ad service's bottom sheet activity: shows at the bottom of the screen the
 * fragment that the FragmentProvider class in its intent supplies.
 */
public class ZenvitecBottomSheet extends AppCompatActivity {
    private static final String KEY_VIEW_PROVIDER = "com.zenvitec.buzzresource.bottomsheet.KEY_VIEW_PROVIDER";
    private static final String KEY_WRAP_CONTENT = "com.zenvitec.buzzresource.bottomsheet.KEY_WRAP_CONTENT";

    public interface FragmentProvider {
        Fragment getFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean wrapContent = getIntent().getBooleanExtra(KEY_WRAP_CONTENT, false);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        if (savedInstanceState == null) {
            try {
                Class<?> providerClass = (Class<?>) getIntent().getSerializableExtra(KEY_VIEW_PROVIDER);
                FragmentProvider provider = (FragmentProvider) providerClass.getDeclaredConstructor().newInstance();
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, provider.getFragment())
                        .commitNow();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
