/*
 * ViewHolder whose item view is itself a horizontal RecyclerView. The constructor installs a
 * non-reversed horizontal LinearLayoutManager and a SpacingItemDecoration built from spacing. The
 * first submitList call creates the adapter through adapterFactory, attaches it, and reuses it on
 * later calls. Each submitList saves the layout manager's state and hands it to the adapter's
 * differ inside a TaskRunnable (mode 29) as the commit callback.
 */
package unnamed;

import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public abstract class AdapterListHolder extends RecyclerView.ViewHolder {
    public final Function0 adapterFactory;
    public DiffListAdapter adapter;
    public final RecyclerView recyclerView;

    public AdapterListHolder(RecyclerView recyclerView, Function0 adapterFactory, int spacing) {
        super(recyclerView);
        this.recyclerView = recyclerView;
        this.adapterFactory = adapterFactory;
        
        // Setup LayoutManager and ItemDecoration
        LinearLayoutManager layoutManager = new LinearLayoutManager(
            recyclerView.getContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        );
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, false));
    }

    public final void submitList(List items) {
        DiffListAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            // adapterFactory must return a DiffListAdapter, or the cast fails on the first submit.
            currentAdapter = (DiffListAdapter) this.adapterFactory.invoke();
            this.adapter = currentAdapter;
            this.recyclerView.setAdapter(currentAdapter);
        }
        
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        // The cast holds because the constructor installs a LinearLayoutManager; swapping in
        // another manager type would make it throw.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        
        // The state is captured before the new list is submitted, so the callback holds the
        // pre-update position.
        Parcelable scrollState = linearLayoutManager.onSaveInstanceState();
        TaskRunnable callback = new TaskRunnable(scrollState, linearLayoutManager, (byte) 29);
        
        currentAdapter.differ.submitList(items, callback);
    }
}
