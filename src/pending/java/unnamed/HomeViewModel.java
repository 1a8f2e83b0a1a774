package unnamed;

import android.content.Context;

import com.example.youzhinan.data.api.ApiService;
import com.example.youzhinan.data.api.RetrofitClient;

public final class HomeViewModel extends ViewModelBase {
    public final ApiService apiService = RetrofitClient.INSTANCE.getApiService();
    public final ObservableState _uiState = SharedUtils.mutableStateFlow(new HomeUiState(null, false, EmptyListHolder.INSTANCE));
    public final ObservableState uiState = this._uiState;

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
        ObjectEquality.launch(ApiException.scopeOf(this), null, new ApiCallBlock(this, null, 5), 3);
    }
}
