/*
 * Function0 click handler that navigates the stored NavHostController to a route built from the
 * item's id and then returns Unit, whichever branch caseIndex selects.
 */
package unnamed;

import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.example.youzhinan.data.api.InfoDto;

// Opens the detail page of an item; every mode navigates the same way.
public final class DetailNavigationAction implements Function0 {
    public final int caseIndex;
    public final NavHostController navigator;
    public final InfoDto info;

    /**
     * caseIndex only selects a switch branch; any value, including a negative one, lands in one of
     * them.
     */
    public DetailNavigationAction(NavHostController nav, InfoDto place, int caseIndex) {
        this.caseIndex = caseIndex;
        this.navigator = nav;
        this.info = place;
    }

    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0:
                {
                    // For example, an item whose getId() returns 42 gives the route "detail/42",
                    // because the id is concatenated as is.
                    this.navigator.navigate("detail/" + this.info.getId());
                    // Unit.INSTANCE gives Kotlin callers the Unit result that Function0 is
                    // expected to return.
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    this.navigator.navigate("detail/" + this.info.getId());
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    this.navigator.navigate("detail/" + this.info.getId());
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    this.navigator.navigate("detail/" + this.info.getId());
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    this.navigator.navigate("detail/" + this.info.getId());
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.navigator.navigate("detail/" + this.info.getId());
                    return Unit.INSTANCE;
                }
        }
    }
}
