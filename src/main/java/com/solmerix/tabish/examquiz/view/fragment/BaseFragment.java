package com.solmerix.tabish.examquiz.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment, acts as the common base for all the fragments
 * */
public abstract class BaseFragment extends Fragment {
    /**
     * Holds the view returned by BaseFragmentInflater, which is what onCreateView hands back to
     * the fragment manager.
     */
    private View view;

    /**
     * Inflation has to come before intiUI, because subclasses look up their widgets in the view
     * they have just inflated. Reversing the order leaves them nothing to search.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        /*
        Inflate the view for the respective fragment in
        {@link BaseFragment#BaseFragmentInflater(LayoutInflater, ViewGroup, Bundle)}
        */
        view = BaseFragmentInflater(inflater, container, savedInstanceState);

        // Initialize the contents
        intiUI();

        return view;
    }

    /***
     * This method will act as the {@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * <p>
     * It has to return the inflated view for the respected {@link Fragment};
     *
     * @param inflater           LayoutInflater used to inflate layouts
     * @param container          ViewGroup to which the view will be added
     * @param savedInstanceState Bundle object having the saved Instances
     * @return Inflated view for the respective fragment
     */
    public abstract View BaseFragmentInflater(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    /***
     * This will initialize the cotents and other related functionalities
     *
     */
    public abstract void intiUI();

}
