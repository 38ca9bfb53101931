package elementare.rimas.presentation.main;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The categories, loaded once in the background and shared by every page through liveData.
 */
public class CategsViewModel extends AndroidViewModel {

    public static MutableLiveData liveData;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CategsViewModel(Application application) {
        super(application);
    }
}
