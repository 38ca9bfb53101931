/*
 * Opens the phrase screen for a tapped category, passing its name and phrase list as intent
 * extras.
 */
package vellavio.ui.lists;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import elementare.rimas.data.model.CategoriasModel;
import elementare.rimas.presentation.frases.FrasesActivity;

import java.util.List;

/**
 * Listener para controlar as acoes de clique
 * na lista de categorias
 */
public final class CategoryClickListener implements View.OnClickListener {
	
	public final CategoryAdapter adapter;
	public final int position;
	public final String category;

	public CategoryClickListener(CategoryAdapter adapter, int position, String category) {
		this.adapter = adapter;
		this.position = position;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		Context context = adapter.context;
		List<CategoriasModel.CategoriaObject> categories = adapter.categories;
		Intent mIntent;
		// The entry is read at click time from the adapter's shown list at the position captured
		// when the row was bound; a null entry opens nothing.
		if (categories.get(position) != null) {
			mIntent = new Intent(context, FrasesActivity.class);
			// The keys "categoria" and "frases" are the names under which the opened activity
			// receives these values.
			mIntent.putExtra("categoria", category);
			mIntent.putStringArrayListExtra("frases", categories.get(position).listaFrasesPorCategoria);
			context.startActivity(mIntent);
		}
	}
}
