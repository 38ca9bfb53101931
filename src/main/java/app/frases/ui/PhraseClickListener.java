package app.frases.ui;

import android.content.Intent;
import android.view.View;

import elementare.rimas.presentation.selecionada.SelecionadaActivity;

/**
 * A tap on a phrase row opens it in SelecionadaActivity. 2: FrasesActivity's rows; 3: the rows of
 * any other list.
 */
public final class PhraseClickListener implements View.OnClickListener {

    public final int kind;
    public final FraseAdapter adapter;
    public final String phrase;

    public PhraseClickListener(int kind, FraseAdapter adapter, String phrase) {
        this.kind = kind;
        this.adapter = adapter;
        this.phrase = phrase;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, SelecionadaActivity.class);
        intent.putExtra("frase", phrase);
        adapter.context.startActivity(intent);
    }
}
