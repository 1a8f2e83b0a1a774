/*
 * Wraps one row's delete as a Kotlin no-argument function. invoke asks the view model to delete
 * the item by its id and passes two callbacks that each show a short toast: a fixed text on
 * success, or the error message on failure.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.example.youzhinan.data.api.SubmissionItem;
import kotlin.jvm.functions.Function0;

/** The action button of a pending submission row: deletes it and says how that went. */
public final class SubmissionItemClick implements Function0<Object> {
    public final SubmissionsViewModel viewModel;
    public final SubmissionItem item;
    public final Context context;

    public SubmissionItemClick(SubmissionsViewModel viewModel, SubmissionItem item, Context context) {
        this.viewModel = viewModel;
        this.item = item;
        this.context = context;
    }

    @Override
    public Object invoke() {
        viewModel.delete(item.getId(),
                () -> {
                    Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
                    return kotlin.Unit.INSTANCE;
                },
                message -> {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    return kotlin.Unit.INSTANCE;
                });
        // Returns at once; the toasts come later from the view model's coroutine.
        return kotlin.Unit.INSTANCE;
    }
}
