/*
 * Has one class serve two callbacks, chosen by the constructor and recorded in kind. Mode 0
 * toggles an info item in FavoritesStore and writes the result to two states. Mode 1 writes the
 * unbind failure across five states. Both interfaces dispatch on kind, so either entry point runs
 * the constructor's mode.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.example.youzhinan.data.api.InfoDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Two actions under one name, chosen by the constructor:
 * the detail page's 收藏 button (a click, Function0): adds the info to the local favourites
 * (FavoritesStore) or removes it, flips the favourite flag and leaves a notice in the message state;
 * the AI-model unbind failure (ProfileEditAction mode 0, a Function1 of the error text): ends the
 * progress, closes the confirm dialog and shows the error.
 */
public final class FavoriteToggleAction implements Function0<Unit>, Function1<Object, Unit> {
    /**
     * Fixed by the constructor: 0 for the favourite toggle, 1 for the unbind failure.
     */
    private final int kind;
    private final Context context;
    private final InfoDto info;
    private final State infoState;
    /**
     * first to fifth are the mode's states in constructor order; mode 0 leaves third to fifth
     * null.
     */
    private final MutableState first;
    private final MutableState second;
    private final MutableState third;
    private final MutableState fourth;
    private final MutableState fifth;

    /** 收藏: message receives "已收藏" / "已取消收藏", isFavorited the new flag. */
    public FavoriteToggleAction(Context context, InfoDto info, State infoState, MutableState message, MutableState isFavorited) {
        this.kind = 0;
        this.context = context;
        this.info = info;
        this.infoState = infoState;
        this.first = message;
        this.second = isFavorited;
        this.third = null;
        this.fourth = null;
        this.fifth = null;
    }

    /**
     * Unbind failure: progress and dialog turn false, error and errorText receive the text, and
     * errorShown turns true.
     */
    public FavoriteToggleAction(MutableState progress, MutableState error, MutableState dialog, MutableState errorShown, MutableState errorText) {
        this.kind = 1;
        this.context = null;
        this.info = null;
        this.infoState = null;
        this.first = progress;
        this.second = error;
        this.third = dialog;
        this.fourth = errorShown;
        this.fifth = errorText;
    }

    @Override
    public Unit invoke() {
        if (kind == 0) {
            // The live info from infoState wins when it holds an InfoDto. Otherwise the item given
            // to the constructor is toggled.
            Object current = infoState != null ? infoState.getValue() : null;
            InfoDto target = current instanceof InfoDto ? (InfoDto) current : info;
            // toggle returns whether the item is a favourite after the change.
            boolean favorite = FavoritesStore.toggle(context, target);
            // The flag is written before the notice, e.g. adding gives true and "已收藏", and
            // removing gives false and "已取消收藏".
            second.setValue(favorite);
            first.setValue(favorite ? "已收藏" : "已取消收藏");
        } else {
            // Called with no argument in mode 1, the failure is written with null as its text.
            invoke(null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(Object message) {
        if (kind == 0) {
            // In mode 0 the argument is ignored and the toggle runs.
            return invoke();
        }
        // Progress and dialog are turned off, the text goes to both error states, and the error
        // display is turned on.
        first.setValue(Boolean.FALSE);
        second.setValue(message);
        third.setValue(Boolean.FALSE);
        fourth.setValue(Boolean.TRUE);
        fifth.setValue(message);
        return Unit.INSTANCE;
    }
}
