/*
 * Filters the adapter's categories by a case-insensitive substring of the search text, always
 * starting from the full snapshot so a shorter query brings hidden entries back.
 */
package vellavio.ui.lists;

import android.widget.Filter;

import elementare.rimas.data.model.CategoriasModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CategoryFilter extends Filter {
    
    public final CategoryAdapter adapter;
    
    public CategoryFilter(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        var allCategories = adapter.allCategories;
        var filteredList = new ArrayList<CategoriasModel.CategoriaObject>();

        if (constraint == null || constraint.length() == 0) {
          filteredList.addAll(allCategories);
        } else {
          // Both sides are lowercased with the default locale and only the query is trimmed:
          // typing "  Am " becomes "am" and matches "Amor"; a query of only spaces trims to empty,
          // which every name contains.
          var filterPattern = constraint.toString().toLowerCase(Locale.getDefault()).trim();
          for (var c : allCategories) {
            if (c.nomeCategoria.toLowerCase(Locale.getDefault()).contains(filterPattern)) {
                filteredList.add(c);
            }
         }
        }

        var result = new FilterResults();
        result.values = filteredList;
        return result;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // Refills the adapter's shown list in place, then redraws every row.
        var list = adapter.categories;
        list.clear();
        list.addAll((List<CategoriasModel.CategoriaObject>) results.values);
        adapter.notifyDataSetChanged();
    }
    
}
