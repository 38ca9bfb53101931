/*
 * Immutable holder of two int drawable ids, drawablePeqId and drawableId, set once and read back
 * through getters.
 */
package elementare.rimas.data.model;

public class FundosModel {

	private final int drawablePeqId;
	private final int drawableId;

	public FundosModel(int drawablePeqId, int drawableId) {
		this.drawablePeqId = drawablePeqId;
		this.drawableId = drawableId;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public int getDrawablePeqId() { return drawablePeqId; }
}
