/*
 * Receives the search field's text and starts a SearchQueryTask for it in the view model's scope.
 * Type 0 applies it through onQueryChange, which waits 300 ms and drops outdated text. Other types
 * set query and keyword at once. Each call starts its own coroutine.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SearchQueryChangeHandler implements Function1<Object, Object> {
    public final SearchViewModel holder;
    public final int type;

    public SearchQueryChangeHandler(SearchViewModel holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a String makes this cast throw ClassCastException.
        String filter = (String) obj;
        // Type 0 passes 1 to SearchQueryTask, and every other type passes 2. Both launch in the
        // holder's scope with the filter string.
        switch (type) {
            case 0:
                BuildersKt.launch(ViewModelKt.getViewModelScope(holder), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchQueryTask(holder, filter, null, 1));
                break;
            default:
                BuildersKt.launch(ViewModelKt.getViewModelScope(holder), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchQueryTask(holder, filter, null, 2));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
