/*
 * No-argument callback that applies one fixed change, chosen by kind, to a MutableState. The
 * change can set a boolean, store a provider or contact-mode string, toggle, increment, clear to
 * null, or call InfoDetailComposables.setStateValue. The cast a kind needs must match the type the
 * state holds.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0<Object> {
    /**
     * Kinds 0, 2, 3, 8, 15–17, 26 and 28 write false. Kinds 1, 13 and 27 write true. Kinds 11, 12,
     * 14 and 25 toggle. Kinds 4–7, 9 and 10 write strings. Kinds 18–21 go through
     * InfoDetailComposables. Kind 22 increments, and kinds 23 and 24 write null.
     */
    public final int kind;
    public final MutableState state;

    public StateSetterAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (kind) {
            case 0:
                state.setValue(Boolean.FALSE);
                return unit;
            case 1:
                state.setValue(Boolean.TRUE);
                return unit;
            case 2:
                state.setValue(Boolean.FALSE);
                return unit;
            case 3:
                state.setValue(Boolean.FALSE);
                return unit;
            case 4:
                // Kinds 4 to 6 store a provider name, and kind 7 stores an empty string.
                state.setValue("doubao");
                return unit;
            case 5:
                state.setValue("openai");
                return unit;
            case 6:
                state.setValue("deepseek");
                return unit;
            case 7:
                state.setValue("");
                return unit;
            case 8:
                state.setValue(Boolean.FALSE);
                return unit;
            case 9:
                // Kinds 9 and 10 store the contact mode read as "email" or otherwise by
                // FormValidationAction.
                state.setValue("email");
                return unit;
            case 10:
                state.setValue("phone");
                return unit;
            case 11:
                // Toggling needs a Boolean value: null throws NullPointerException on unboxing,
                // and any other type throws ClassCastException.
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 12:
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 13:
                state.setValue(Boolean.TRUE);
                return unit;
            case 14:
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 15:
                state.setValue(Boolean.FALSE);
                return unit;
            case 16:
                state.setValue(Boolean.FALSE);
                return unit;
            case 17:
                state.setValue(Boolean.FALSE);
                return unit;
            case 18:
                // Kinds 18 to 20 pass true and kind 21 passes false to
                // InfoDetailComposables.setStateValue instead of calling setValue directly.
                InfoDetailComposables.setStateValue(state, true);
                return unit;
            case 19:
                InfoDetailComposables.setStateValue(state, true);
                return unit;
            case 20:
                InfoDetailComposables.setStateValue(state, true);
                return unit;
            case 21:
                InfoDetailComposables.setStateValue(state, false);
                return unit;
            case 22:
                // Needs a Number. For example, 4 becomes the Integer 5. A Long is truncated
                // through intValue, and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                state.setValue(((Number) state.getValue()).intValue() + 1);
                return unit;
            case 23:
                state.setValue(null);
                return unit;
            case 24:
                state.setValue(null);
                return unit;
            case 25:
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 26:
                state.setValue(Boolean.FALSE);
                return unit;
            case 27:
                state.setValue(Boolean.TRUE);
                return unit;
            case 28:
                state.setValue(Boolean.FALSE);
                return unit;
            default:
                // Any kind outside 0 to 28, negatives included, writes true.
                state.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
