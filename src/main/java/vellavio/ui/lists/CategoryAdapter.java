/*
 * Binds category names into list rows and exposes a filter that rewrites the shown list. The
 * constructor keeps the given list as the shown one and copies it into allCategories;
 * CategoryFilter reads the copy and replaces the contents of the shown list, and each bound row
 * gets a CategoryClickListener that reads the shown list again on click.
 */
package vellavio.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import elementare.rimas.R;
import elementare.rimas.data.model.CategoriasModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe adaptadora dos itens da lista de categorias.
 * Esta classe e filtravel
 */
public final class CategoryAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * One filter for the adapter's lifetime; getFilter always returns this instance.
     */
    public final CategoryFilter filter = new CategoryFilter(this);
    
    public final Context context;
    /**
     * The caller's list itself, not a copy: the filter clears and refills it, so the caller sees
     * the filtered contents too.
     */
    public final List<CategoriasModel.CategoriaObject> categories;
    
    /**
     * Cria uma copia de 'categorias' para uso da classe de filtragem
     */
    public final ArrayList<CategoriasModel.CategoriaObject> allCategories;

    public CategoryAdapter(Context context, ArrayList<CategoriasModel.CategoriaObject> categorias) {
        this.categories = categorias;
        this.context = context;
        this.allCategories = new ArrayList<>(categorias);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_categoria, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;

        final var nomeCategoria = categories.get(position).nomeCategoria;
        categoryHolder.title.setText(nomeCategoria);
        categoryHolder.title.setOnClickListener(new CategoryClickListener(this, position, nomeCategoria));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
    
    @Override
    public Filter getFilter() {
        return filter;
    }

}
