package app.ebook;

import com.quaredex.book.ui.fragments.FavoritesFragment;

import app.ui.adapters.CollectionAdapter;
import app.ui.adapters.MediaListAdapter;

import app.recycler.Disposable;

import app.lang.Unit;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * kind 0 removes from favorite collections. Any other kind removes from favorite books. The
 * adapter's type must match the kind, or the cast throws.
 */
public final class ItemRemovalAction implements Function0 {
    public final int kind;
    public final FavoritesFragment fragment;
    public final int index;
    public final Disposable adapter;

    public ItemRemovalAction(FavoritesFragment fragment, int index, Disposable adapter, int kind) {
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
                List favoriteCollections = fragment.favoriteCollections;
                int index = this.index;
                // index is an int, so this removes by position. An out-of-range index throws
                // before the adapter is notified.
                favoriteCollections.remove(index);
                CollectionAdapter collectionAdapter = (CollectionAdapter)this.adapter;
                // Notified after the list change so the adapter sees the shortened list. The empty
                // state is refreshed last.
                collectionAdapter.observable.notifyRangeRemoved(index, 1);
                fragment.updateEmptyState();
                return Unit.INSTANCE;
            default:
                ArrayList favoriteBooks = fragment.favoriteBooks;
                int index1 = this.index;
                favoriteBooks.remove(index1);
                ((MediaListAdapter) adapter).observable.notifyRangeRemoved(index1, 1);
                fragment.updateEmptyState();
                return Unit.INSTANCE;
        }
    }
}
