package unnamed;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.example.youzhinan.data.api.ApiService;
import com.example.youzhinan.data.api.RetrofitClient;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class HomeViewModel extends ViewModel implements ActionTarget, ResultSink {
    public final ApiService apiService = RetrofitClient.INSTANCE.getApiService();
    public final MutableStateFlow<HomeUiState> _uiState = StateFlowKt.MutableStateFlow(new HomeUiState());
    public final StateFlow<HomeUiState> uiState = FlowKt.asStateFlow(this._uiState);

    /**
     * The context is only null-checked and is not stored.
     */
    public HomeViewModel(Context context) {
        context.getClass();
    }

    /**
     * Each call launches a new request in this view model's scope without cancelling earlier ones.
     */
    public final void refresh() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, HomeLoader.loadBlock(this._uiState));
    }

    /** Each tab's saved grid position (first visible item, its offset); null before any save. */
    private final Pair<Integer, Integer>[] scrollPositions = new Pair[3];

    /** Set once the home page has asked for the location permission. */
    public boolean locationPermissionAsked;

    /** Selects tab 0 (附近), 1 (新发现) or 2 (高评分). */
    @Override
    public final void handle(int tab) {
        HomeLoader.selectTab(this._uiState, tab);
    }

    public final Pair<Integer, Integer> savedScrollPosition(int tab) {
        return this.scrollPositions[tab];
    }

    public final void saveScrollPosition(int tab, int index, int offset) {
        this.scrollPositions[tab] = new Pair<>(index, offset);
    }

    /** The device location is known: keep it and load the items near it (附近). */
    @Override
    public final void accept(Location location) {
        HomeLoader.onLocation(this, this._uiState, location);
    }
}
