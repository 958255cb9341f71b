/*
 * Shows the stored favourites below the sound list. onCreateView reads them once from
 * SharedPreference. It keeps the view, adapter and list in statics so other classes reach the
 * newest instance. A later onCreateView, as on a restart, overwrites all three.
 */
package com.mirolix.rabbitsounds.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolix.rabbitsounds.R;
import com.mirolix.rabbitsounds.adapter.FavoritesAdapter;
import com.mirolix.rabbitsounds.config.SharedPreference;
import com.mirolix.rabbitsounds.model.Ringtone;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {

    /**
     * Static so that RingtoneAdapter can hand this list a new adapter whenever a favourite changes.
     */
    public static RecyclerView recyclerView;
    public static FavoritesAdapter adapter;
    public static ArrayList<Ringtone> favoriteLists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so it is cast directly and returned as the
        // fragment's view.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_favorite, container, false);
        // A grid of one column lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Gives null when nothing was ever stored. FavoritesAdapter then shows no rows.
        favoriteLists = new SharedPreference().getFavorites(getActivity());
        adapter = new FavoritesAdapter(getActivity(), favoriteLists);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
