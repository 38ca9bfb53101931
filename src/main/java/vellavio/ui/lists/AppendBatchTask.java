/*
 * Adds one batch of rows to the end of PhrasesFragment's adapter list.
 */
package vellavio.ui.lists;

import java.util.ArrayList;

/**
 * 4: appends one page of rows to PhrasesFragment's list.
 */
public final class AppendBatchTask implements Runnable {

    public final int kind;
    public final PhrasesFragment fragment;
    public final ArrayList batch;

    public AppendBatchTask(int kind, PhrasesFragment fragment, ArrayList batch) {
        this.kind = kind;
        this.fragment = fragment;
        this.batch = batch;
    }

    @Override
    public void run() {
        // The size taken before appending gives the inserted range: 20 rows plus a batch of 10
        // notifies positions 20 to 29.
        int start = fragment.adapter.items.size();
        fragment.adapter.items.addAll(batch);
        fragment.adapter.notifyItemRangeInserted(start, batch.size());
    }
}
