/*
 * Lists the phrases kept in FavoritesStore on a screen titled Favoritas, reusing the phrase list
 * layout and FraseAdapter; the Up arrow closes the screen. The store is opened with this activity
 * before its phrases are read. The list is built once in onCreate, so changes made elsewhere show
 * only when the screen is created again.
 */
package elementare.rimas.presentation.favoritas;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frases.ui.FavoritesStore;
import app.frases.ui.FraseAdapter;

import elementare.rimas.R;

import java.util.ArrayList;

/**
 * The saved favourite phrases.
 */
public class FavoritasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frases);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Favoritas");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FavoritesStore.open(this);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new FraseAdapter((Context) this, new ArrayList<Object>(FavoritesStore.load())));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's Up arrow, enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
