package unnamed;

public interface Callback {
    /**
     * Receives the signal of the cancellation that triggered the call.
     */
    void onCancel(CancelSignal cancelSignal);
}
