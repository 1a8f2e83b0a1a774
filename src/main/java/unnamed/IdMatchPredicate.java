/*
 * Predicate over InfoDto items that returns true when an item's id equals the captured targetId; a
 * null item throws at getClass().
 */
package unnamed;

import com.example.youzhinan.data.api.InfoDto;
import kotlin.jvm.functions.Function1;

public final class IdMatchPredicate implements Function1<Object, Object> {
    public final int targetId;

    public IdMatchPredicate(int i) {
        this.targetId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        InfoDto it = (InfoDto) obj;
        it.getClass();
        return Boolean.valueOf(it.getId() == this.targetId);
    }
}
