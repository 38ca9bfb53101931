package callbacks;

import vellavio.ui.lists.PhrasesFragment;

/**
 * What a list's adapter asks for more rows. 19: PhrasesFragment shows the page.
 */
public final class AdapterCallback {

    public final Object target;
    public final int kind;

    public AdapterCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void showPage(int page) {
        ((PhrasesFragment) target).showPage(page);
    }
}
