/*
 * Holds a list of categories, each pairing a name with its own list of phrases.
 */
package elementare.rimas.data.model;

import java.util.ArrayList;

public class CategoriasModel {

	public final ArrayList<CategoriaObject> listaCategorias = new ArrayList<CategoriaObject>();

	public static class CategoriaObject {
		public String nomeCategoria = "";

		public final ArrayList<String> listaFrasesPorCategoria = new ArrayList<String>();
	}
}
