/*
 * Callback that removes one entry from a FavoritesFragment list and notifies the matching adapter.
 * Kind 0 removes from the favorite collections through a CollectionAdapter. Any other kind removes
 * from the favorite books through a MediaListAdapter. In both branches the fragment then refreshes
 * its empty state.
 */
package app.ebook;

import com.quaredex.book.ui.fragments.FavoritesFragment;

import app.ui.adapters.CollectionAdapter;
import app.ui.adapters.MediaListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ItemRemovalAction implements Function0 {
    public final int kind;
    public final FavoritesFragment fragment;
    public final int index;
    public final RecyclerView.Adapter adapter;

    public ItemRemovalAction(FavoritesFragment fragment, int index, RecyclerView.Adapter adapter, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.index = index;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        FavoritesFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                List favoriteCollections = fragment.getFavoriteCollections();
                int index = this.index;
                // Removes by position. The data changes first, so the adapter notification below
                // matches the new list.
                favoriteCollections.remove(index);
                // For kind 0 the adapter must be a CollectionAdapter. Otherwise the cast throws
                // after the item is already gone from the list.
                CollectionAdapter collectionAdapter = (CollectionAdapter)this.adapter;
                // Notifying a one-item range at the same index keeps positions in step. For
                // example, removing index 2 of 5 shifts the old items 3 and 4 down to 2 and 3.
                collectionAdapter.notifyItemRangeRemoved(index, 1);
                // Runs after the removal, so a list that is now empty shows its empty state.
                fragment.updateEmptyState();
                return Unit.INSTANCE;
            default:
                ArrayList favoriteBooks = fragment.getFavoriteBooks();
                int index1 = this.index;
                // An index outside the ArrayList throws IndexOutOfBoundsException here, before the
                // adapter is notified.
                favoriteBooks.remove(index1);
                ((MediaListAdapter) adapter).notifyItemRangeRemoved(index1, 1);
                fragment.updateEmptyState();
                return Unit.INSTANCE;
        }
    }
}
