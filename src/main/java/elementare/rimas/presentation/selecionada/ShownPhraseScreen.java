package elementare.rimas.presentation.selecionada;

/**
 * Holds the phrase screen on show.
 */
public final class ShownPhraseScreen {

    private static final ShownPhraseScreen INSTANCE = new ShownPhraseScreen();

    public Object screen;

    public static ShownPhraseScreen getInstance() {
        return INSTANCE;
    }
}
