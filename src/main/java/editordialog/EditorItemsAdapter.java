/*
 * Supplies rows for the image editor's two pickers from fixed lists: kind 0 gives the three fonts,
 * and any other kind gives the four backgrounds. items() rebuilds the chosen list on every call,
 * and getCount and getItem both index it. getView builds each row in code: a TextView drawn in its
 * own font, or a cropped ImageView thumbnail.
 */
package editordialog;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import elementare.rimas.R;
import elementare.rimas.data.model.FontesModel;
import elementare.rimas.data.model.FundosModel;
import elementare.rimas.presentation.editor.EditorImagemActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Rows of the editor's pickers: 0 the fonts, each named in itself; 1 the backgrounds' thumbnails.
 */
public final class EditorItemsAdapter extends BaseAdapter {

    public final EditorImagemActivity activity;
    public final int kind;

    public EditorItemsAdapter(EditorImagemActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Each FontesModel pairs the name shown in the row with the asset path of the font that row is
     * drawn in.
     */
    public static ArrayList getFonts() {
        return new ArrayList<>(Arrays.asList(
                new FontesModel("Padrão", "fonts/fonte1.ttf"),
                new FontesModel("Serifa", "fonts/fonte2.ttf"),
                new FontesModel("Máquina", "fonts/fonte3.ttf")));
    }

    /**
     * Each FundosModel takes the _peq drawable first and the plain drawable second.
     */
    public static ArrayList getBackgrounds() {
        return new ArrayList<>(Arrays.asList(
                new FundosModel(R.drawable.fundo_1_peq, R.drawable.fundo_1),
                new FundosModel(R.drawable.fundo_2_peq, R.drawable.fundo_2),
                new FundosModel(R.drawable.fundo_3_peq, R.drawable.fundo_3),
                new FundosModel(R.drawable.fundo_4_peq, R.drawable.fundo_4)));
    }

    /**
     * A new list per call, so no state is kept and counts match the fixed lists.
     */
    private ArrayList items() {
        return kind == 0 ? getFonts() : getBackgrounds();
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since the lists are rebuilt in the same order each time.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Converts 12 dp to pixels; at density 2.0 the padding is 24 px, giving font rows 48 px at
        // the sides and 24 px at top and bottom, and thumbnails 192 px tall.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        if (kind == 0) {
            FontesModel font = (FontesModel) getItem(position);
            TextView row = new TextView(activity);
            row.setText(font.name);
            row.setTextSize(20);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            // The typeface is loaded from assets on every getView call, because convertView is not
            // reused.
            row.setTypeface(Typeface.createFromAsset(activity.getAssets(), font.path));
            return row;
        }
        ImageView thumbnail = new ImageView(activity);
        // AbsListView.LayoutParams fits a list's child; the height is eight padding units.
        thumbnail.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 8));
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        thumbnail.setImageResource(((FundosModel) getItem(position)).getDrawablePeqId());
        return thumbnail;
    }
}
