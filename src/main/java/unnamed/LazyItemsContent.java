/*
 * The per-item content lambda of a lazy list, with two shapes chosen by setup: 0 draws a
 * submission row, and any other value draws a category chip. Each call reads the item at the given
 * index, checks Compose change flags to decide whether to skip, and remembers a click callback so
 * the same instance is reused until its inputs change. selectedValue and onClick are untyped
 * because their meaning depends on setup.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.example.youzhinan.data.api.SubmissionItem;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LazyItemsContent extends Lambda<Object> implements Function4<Object, Object, Object, Object, Object> {
   public final List items;
   public final Object selectedValue;
   public final Object onClick;
   public final int setup;

   public LazyItemsContent(List items, Object selectedValue, Object onClick, int setup) {
      super(4);
      this.setup = setup;
      this.items = items;
      this.selectedValue = selectedValue;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
      switch(this.setup) {
      case 0: {
         LazyItemScope scope = (LazyItemScope)scopeArg;
         int index = ((Number)indexArg).intValue();
         Composer composer = (Composer)composerArg;
         int changed = ((Number)changedArg).intValue();
         // In this shape onClick holds the Context and selectedValue holds the
         // SubmissionsViewModel; both go to the click handler.
         Context context = (Context)this.onClick;
         SubmissionsViewModel viewModel = (SubmissionsViewModel)this.selectedValue;
         int dirty;
         // When the caller left the scope bits (6) unset, the composer is asked: 4 marks it
         // changed, 2 unchanged. The index uses the bits in 48 the same way, with 32 and 16.
         if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(scope) ? 4 : 2);
         } else {
            dirty = changed;
         }

         if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
         }

         // Skips only with bits 2, 16 and 128 of dirty set and bit 1 clear, and only when the
         // composer allows skipping; e.g. dirty 146 skips, while 147 (bit 1 set) and 130 (index
         // bit 16 missing) recompose.
         if ((dirty & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)");
            }

            SubmissionItem item = (SubmissionItem)this.items.get(index);
            composer.startReplaceGroup(-1125077299);
            boolean invalid = composer.changedInstance(viewModel) | composer.changedInstance(item) | composer.changedInstance(context);
            Object onItemClick = composer.rememberedValue();
            // A new click lambda is built only when the view model, item or context instance
            // changed or nothing was remembered yet; otherwise the stored one is reused.
            if (invalid || onItemClick == Composer.Companion.getEmpty()) {
               onItemClick = new SubmissionItemClick(viewModel, item, context);
               composer.updateRememberedValue(onItemClick);
            }

            MySubmissionsPageKt.SubmissionListItem(item, (Function0)onItemClick, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         }

         return Unit.INSTANCE;
      }
      default: {
         LazyItemScope scope = (LazyItemScope)scopeArg;
         int index = ((Number)indexArg).intValue();
         Composer composer = (Composer)composerArg;
         int changed = ((Number)changedArg).intValue();
         // Here onClick is the selection callback and selectedValue is the selected code, compared
         // null-safely with each chip's code.
         Function1 onSelect = (Function1)this.onClick;
         int dirty;
         if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(scope) ? 4 : 2);
         } else {
            dirty = changed;
         }

         if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
         }

         if ((dirty & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)");
            }

            // Each item pairs a category code with a list; the chip shows that list's size as its
            // count.
            Pair category = (Pair)this.items.get(index);
            composer.startReplaceGroup(-1967734216);
            String code = (String)category.getFirst();
            int count = ((List)category.getSecond()).size();
            boolean isSelected = Intrinsics.areEqual((String)this.selectedValue, code);
            // Unlike the first shape, this checks the callback and the code with changed
            // (equality) rather than changedInstance.
            boolean invalid = composer.changed(onSelect) | composer.changed(code);
            Object onChipClick = composer.rememberedValue();
            if (invalid || onChipClick == Composer.Companion.getEmpty()) {
               onChipClick = new CategoryClick(0, onSelect, code);
               composer.updateRememberedValue(onChipClick);
            }

            SearchPageViewsKt.CategoryChip(code, count, isSelected, (Function0)onChipClick, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         }

         return Unit.INSTANCE;
      }
      }
   }
}
