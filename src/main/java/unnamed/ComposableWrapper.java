/*
 * Restart lambda for a composable call. When the composer invokes it, it calls NavHost again with
 * the captured controller, the controller's current graph, and the stored modifier, alignment and
 * five Function1 values. It recomputes the flag words so they line up with NavHost's parameter
 * list.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ComposableWrapper extends Lambda implements Function2 {
    public final NavHostController $state;
    public final Modifier $modifier;
    public final Alignment $alignment;
    /**
     * The five Function1 fields go to NavHost in the slots after the alignment, so their order in
     * the call, not their names, decides their role.
     */
    public final Function1 $leadingContent;
    public final Function1 $titleContent;
    public final Function1 $subtitleContent;
    public final Function1 $trailingContent;
    public final Function1 $footerContent;
    public final int $changed;
    public final int $forceRecomposeBits;

    public ComposableWrapper(NavHostController aboutPageState, Modifier modifier, Alignment alignment, Function1 leadingContent, Function1 titleContent, Function1 subtitleContent, Function1 trailingContent, Function1 footerContent, int i, int i2) {
        // Arity 2: the composer and an int flags argument, which invoke only unboxes.
        super(2);
        this.$state = aboutPageState;
        this.$modifier = modifier;
        this.$alignment = alignment;
        this.$leadingContent = leadingContent;
        this.$titleContent = titleContent;
        this.$subtitleContent = subtitleContent;
        this.$trailingContent = trailingContent;
        this.$footerContent = footerContent;
        this.$changed = i;
        this.$forceRecomposeBits = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // OR-ing 1 sets bit 0, which forces recomposition. Example of the shift in the call: a
        // result of 22 keeps 22 & 15 = 6 and moves 16 up three bits to 128, giving 134; a
        // $forceRecomposeBits of 6 becomes 0 | 6 << 1 = 12.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$forceRecomposeBits);
        // NavHost takes the controller's graph as its 2nd parameter, so the flag bits of the later
        // parameters move up one slot; the second word is the $default mask and is passed as captured.
        NavHostKt.NavHost(this.$state, this.$state.getGraph(), this.$modifier, this.$alignment, this.$leadingContent, this.$titleContent, this.$subtitleContent, this.$trailingContent, this.$footerContent, composer,
                iUpdateChangedFlags & 15 | (iUpdateChangedFlags & ~15) << 3, this.$forceRecomposeBits & 1 | (this.$forceRecomposeBits & ~1) << 1);
        return Unit.INSTANCE;
    }
}
