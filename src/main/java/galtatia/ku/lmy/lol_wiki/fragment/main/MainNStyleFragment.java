/*
 * Inflates fragment_main_nstyle as the fragment's view and adds no other behaviour.
 */
package galtatia.ku.lmy.lol_wiki.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import galtatia.ku.lmy.lol_wiki.R;

public class MainNStyleFragment extends Fragment {

    public MainNStyleFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_main_nstyle, container, false);

        return rootView;
    }
}
