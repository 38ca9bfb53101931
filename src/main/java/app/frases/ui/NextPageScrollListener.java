package app.frases.ui;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.AdapterCallback;

/**
 * 2: scrolled down to the end of a full last page, asks the adapter's nextPageCallback for the
 * next.
 */
public final class NextPageScrollListener extends RecyclerView.OnScrollListener {

    public final FraseAdapter adapter;
    public final int kind;

    public NextPageScrollListener(FraseAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int shown = adapter.items.size();
        if (dy > 0 && !recyclerView.canScrollVertically(1) && shown % adapter.batchSize == 0
                && adapter.nextPageCallback instanceof AdapterCallback) {
            ((AdapterCallback) adapter.nextPageCallback).showPage(shown / adapter.batchSize + 1);
        }
    }
}
