package unnamed;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

/**
 * One navigation destination body per variant. Variants 0 to 9 each render a fixed page for the
 * shared navController, and any other value renders the list screen.
 */
public final class NavDestinationContent implements Function4<Object, Object, Object, Object, Object> {
    public final int variant;
    public final NavHostController navController;

    public NavDestinationContent(NavHostController navController, int variant) {
        this.variant = variant;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        String string;
        AnimatedContentScope scope = (AnimatedContentScope) obj;
        // Only variants 8 and 9 read entry, and they take their parameters from its argument
        // bundle.
        NavBackStackEntry entry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        // The result is used only as the flags argument of traceEventStart.
        int changedFlags = ((Integer) obj4).intValue();
        switch (this.variant) {
            case 0:
                // Each branch starts and ends its trace section under the same isTraceInProgress
                // check, so the two calls stay paired. Keep both checks when editing a branch.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2050410966, changedFlags, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:279)");
                }
                FavoritesPageKt.FavoritesPage(this.navController, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1580564012, changedFlags, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:289)");
                }
                AboutPageKt.AboutPage(this.navController, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 2:
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-898915795, changedFlags, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:292)");
                }
                HelpFeedbackPageKt.HelpFeedbackPage(this.navController, null, composer, 0, 2);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 3:
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(916571694, changedFlags, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:295)");
                }
                VersionInfoPageKt.VersionInfoPage(this.navController, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 4:
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(252579376, changedFlags, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:309)");
                }
                SubmitPageKt.SubmitPage(this.navController, null, composer, 0, 2);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 5:
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(2068066865, changedFlags, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:312)");
                }
                MySubmissionsPageKt.MySubmissionsPage(this.navController, null, composer, 0, 2);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 6:
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(874606152, changedFlags, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:322)");
                }
                AIChatSettingsPageKt.AIChatSettingsPage(this.navController, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 7:
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1604873655, changedFlags, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:325)");
                }
                AIModelBindPageKt.AIModelBindPage(this.navController, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 8:
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(210613834, changedFlags, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:329)");
                }
                // Missing arguments and a missing "type" entry both fall back to "agreement".
                BaseBundle arguments = entry.getArguments();
                if (arguments == null || (string = arguments.getString("type")) == null) {
                    string = "agreement";
                }
                AgreementScreen.Content(this.navController, string, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 9:
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1908164150, changedFlags, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:182)");
                }
                BaseBundle arguments2 = entry.getArguments();
                // Without arguments or an "infoId" entry, the page receives null instead of a
                // parsed id.
                String infoId = arguments2 != null ? arguments2.getString("infoId") : null;
                InfoDetailComposables.infoDetailPage(this.navController, infoId != null ? StringsKt.toIntOrNull(infoId) : null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            default:
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-83812804, changedFlags, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:258)");
                }
                // The callback is rebuilt only when a different navController instance arrives or
                // nothing is remembered yet. This way ListScreen gets the same callback
                // across recompositions.
                boolean changed = composer.changedInstance(this.navController);
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new ArgBoundLambda(this.navController, 14);
                    composer.updateRememberedValue(rememberedValue);
                }
                ListScreen.Content(this.navController, (Function0) rememberedValue, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
