/*
 * Handles a tap in the background-image grid built by EditorMenuClickListener. It writes the
 * chosen drawable id into the activity, asks the activity to refresh, and then closes the grid's
 * dialog. The adapter and dialog are passed in at construction, so the dialog must already exist
 * when this listener is created.
 */
package editordialog;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import elementare.rimas.data.model.FundosModel;
import elementare.rimas.presentation.editor.EditorImagemActivity;

public final class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    public final EditorItemsAdapter backgroundAdapter;
    public final AlertDialog dialog;
    public final EditorImagemActivity activity;

    public BackgroundItemClickListener(EditorImagemActivity activity, EditorItemsAdapter backgroundAdapter, AlertDialog dialog) {
        this.activity = activity;
        this.backgroundAdapter = backgroundAdapter;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        // Position 0 also sets the background colour to transparent. Control then falls through,
        // so the drawable id at position 0 is still read and applied.
        if (index == 0) {
            // Transparent
            activity.backgroundColor = Color.TRANSPARENT;

        }

        EditorItemsAdapter adapter = this.backgroundAdapter;
        if (adapter.getBackgrounds() != null) {
            // The grid position is used directly as an index into the adapter's background list.
            activity.backgroundResId = ((FundosModel) adapter.getBackgrounds().get(index)).getDrawableId();
            activity.refreshImage();
        }

        AppCompatDialog shownDialog = this.dialog;
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
    }
}
