// Stand-in for a colour-picker library: gives the grid's renderer.
package colorpicker;

public final class RendererFactory {

    public static ColorGridRenderer getRenderer(int type) {
        return new ColorGridRenderer();
    }
}
