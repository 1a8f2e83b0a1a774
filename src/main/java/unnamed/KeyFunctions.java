/*
 * Chooses one of many small functions by the integer fixed at construction. Most kinds extract a
 * list key, an id or a name, from a specific item type. Kind 3 configures navigation to pop up to
 * the profile route. Kinds 4 to 7 supply grid spans, kind 14 tests for null, and every other kind
 * quotes a string. A caller must pass an argument of the type its kind expects, or the cast throws
 * ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.lazy.grid.GridItemSpan;
import androidx.compose.foundation.lazy.grid.LazyGridSpanKt;
import androidx.navigation.NavOptionsBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import com.example.youzhinan.data.api.CustomerServiceMessage;
import com.example.youzhinan.data.api.InfoDto;
import com.example.youzhinan.data.api.SubmissionItem;

// One class serving several single-argument functions, chosen by kind.
public final class KeyFunctions implements Function1<Object, Object> {
    public final int kind;

    public KeyFunctions(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 15 and above, and any negative kind, fall through to the quoting default.
        switch (this.kind) {
            case 0:
                ChatEntry it = (ChatEntry) obj;
                return it.key;
            case 1:
                InfoDto it2 = (InfoDto) obj;
                return it2.getId();
            case 2:
                CustomerServiceMessage it3 = (CustomerServiceMessage) obj;
                // Combines id, creation time and the first 20 characters of the content. Two
                // messages sharing an id therefore still get distinct keys if their time or text
                // differs. For example, id 7, time 100 and content "hello" give "7_100_hello".
                return it3.getId() + "_" + it3.getCreatedAt() + "_" + StringsKt.take(it3.getContent(), 20);
            case 3:
                NavOptionsBuilder options = (NavOptionsBuilder) obj;
                String route = "profile";
                kotlin.Unit result;
                // The route is a non-blank literal, so this check always passes.
                if (!StringsKt.isBlank(route)) {
                    // The empty configuration lambda leaves the pop-up-to options at their
                    // defaults.
                    options.popUpTo(route, popUpTo -> kotlin.Unit.INSTANCE);
                    result = kotlin.Unit.INSTANCE;
                } else {
                    throw new IllegalArgumentException("Cannot pop up to an empty route");
                }
                return result;
            case 4:
                // Kinds 4 to 7 ignore the argument and all return the same GridSpans.boxed(3)
                // result.
                return GridSpans.boxed(3);
            case 5:
                return GridSpans.boxed(3);
            case 6:
                return GridSpans.boxed(3);
            case 7:
                return GridSpans.boxed(3);
            case 8:
                SubmissionItem item5 = (SubmissionItem) obj;
                return item5.getId();
            case 9:
                InfoDto it4 = (InfoDto) obj;
                return it4.getId();
            case 10:
                CityInfo it5 = (CityInfo) obj;
                return it5.name;
            case 11:
                ProfessionFilter cat = (ProfessionFilter) obj;
                return cat.name;
            case 12:
                CityFilter it6 = (CityFilter) obj;
                return it6.name;
            case 13:
                InfoDto item6 = (InfoDto) obj;
                return item6.getId();
            case 14:
                // Returns a boxed Boolean, not a key.
                return obj == null;
            default:
                // Any embedded quotes are not escaped. A null argument becomes the text null
                // inside quotes, through string concatenation.
                return "\"" + (String) obj + "\"";
        }
    }
}
