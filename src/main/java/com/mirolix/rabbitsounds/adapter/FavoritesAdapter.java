/*
 * Shows the titles of the stored favourite sounds as plain text rows, using the platform's
 * simple_list_item_1 layout. The list passed to the constructor is kept as the same reference.
 * Rows follow changes to it only when the owner notifies the adapter or replaces it.
 */
package com.mirolix.rabbitsounds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolix.rabbitsounds.model.Ringtone;

import java.util.ArrayList;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder> {
    private final Context context;
    private final ArrayList<Ringtone> items;

    public FavoritesAdapter(Context context, ArrayList<Ringtone> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself. Adding it here
        // as well would clash with that.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1. A null list reports zero rows, so items is
        // never null when this runs.
        holder.postTitle.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // Nothing stored gives a null list, which shows no rows.
        return items == null ? 0 : items.size();
    }

    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        TextView postTitle;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            // text1 is the id of the single TextView inside simple_list_item_1.
            postTitle = itemView.findViewById(android.R.id.text1);
        }
    }
}
