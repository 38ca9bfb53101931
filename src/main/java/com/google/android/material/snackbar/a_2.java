package com.google.android.material.snackbar;

import android.content.Intent;
import android.view.View;

import app.frases.ui.FraseAdapter;

import elementare.rimas.presentation.selecionada.SelecionadaActivity;

/**
 * A tap on a phrase row opens it in SelecionadaActivity. 2: FrasesActivity's rows; 3: the rows of
 * any other list.
 */
public final class a_2 implements View.OnClickListener {

    public final int kind;
    public final FraseAdapter adapter;
    public final String phrase;

    public a_2(int kind, FraseAdapter adapter, String phrase) {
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
