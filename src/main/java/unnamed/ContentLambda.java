/*
 * Function of a Composer and an int that calls NavHost again with a captured controller, graph,
 * modifier, alignment and four Function1 slots. It has the shape of a recompose-scope update
 * block, so a later recomposition can repeat the original call. Its three kind branches are
 * identical, so kind has no effect on the outcome.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContentLambda extends Lambda implements Function2 {
    public final int kind;
    public final NavHostController chatController;
    public final NavGraph config;
    public final Modifier modifier;
    public final Alignment alignment;
    public final Function1 slot1;
    public final Function1 slot2;
    public final Function1 slot3;
    public final Function1 slot4;
    /**
     * The changed-flags value of the original call. invoke sets its lowest bit and passes it
     * through updateChangedFlags before forwarding it.
     */
    public final int changedFlags;

    public ContentLambda(NavHostController chatController, NavGraph config, Modifier modifier, Alignment alignment, Function1 slot1, Function1 slot2, Function1 slot3, Function1 slot4, int changedFlags, int kind) {
        super(2);
        this.kind = kind;
        this.chatController = chatController;
        this.config = config;
        this.modifier = modifier;
        this.alignment = alignment;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int changedFlags = this.changedFlags;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) arg0;
                    ((Number) arg1).intValue();
                    // OR-ing with 1 forces the lowest bit on, for example 0b0110 becomes 0b0111,
                    // before updateChangedFlags adjusts the value.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    // The argument after the four slots is passed as null and the final int as 0;
                    // every other argument is the captured value.
                    NavHostKt.NavHost(chatController, config, modifier, alignment, slot1, slot2, slot3, slot4, null, composer, updateChangedFlags, 0);
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) arg0;
                    ((Number) arg1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    NavHostKt.NavHost(chatController, config, modifier, alignment, slot1, slot2, slot3, slot4, null, composer, updateChangedFlags, 0);
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) arg0;
                    ((Number) arg1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    NavHostKt.NavHost(chatController, config, modifier, alignment, slot1, slot2, slot3, slot4, null, composer, updateChangedFlags, 0);
                    return unit;
                }
        }
    }
}
