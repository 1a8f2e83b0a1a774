package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/**
 * Restart block that re-invokes render with the arguments it captured.
 */
public final class ComposableWrapper extends LambdaBase implements ComposableFunction {
    public final AboutPageState $state;
    public final Modifier $modifier;
    public final Alignment $alignment;
    public final ValueChangeListener $leadingContent;
    public final ValueChangeListener $titleContent;
    public final ValueChangeListener $subtitleContent;
    public final ValueChangeListener $trailingContent;
    public final ValueChangeListener $footerContent;
    public final int $changed;
    public final int $forceRecomposeBits;

    public ComposableWrapper(AboutPageState aboutPageState, Modifier modifier, Alignment alignment, ValueChangeListener leadingContent, ValueChangeListener titleContent, ValueChangeListener subtitleContent, ValueChangeListener trailingContent, ValueChangeListener footerContent, int i, int i2) {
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
        // The incoming changed value is read but not used. The captured flags are passed instead.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Setting bit 0 of the changed flags forces render to recompose instead of skipping.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // The second flag word gets the same update, but without the forced bit.
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$forceRecomposeBits);
        AppNavHost.render(this.$state, this.$modifier, this.$alignment, this.$leadingContent, this.$titleContent, this.$subtitleContent, this.$trailingContent, this.$footerContent, composer, iUpdateChangedFlags, iUpdateChangedFlags2);
        return UnitValue.INSTANCE;
    }
}
