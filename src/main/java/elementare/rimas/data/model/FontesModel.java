/*
 * Immutable pair of a font's display name and its path.
 */
package elementare.rimas.data.model;

public class FontesModel {

	public final String name;
	public final String path;

	public FontesModel(String name, String path) {
		this.name = name;
		this.path = path;
	}
}
