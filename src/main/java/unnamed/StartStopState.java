/*
 * One public mutable flag with no logic; it starts false.
 */
package unnamed;

// A saved-state registry's flag: true while its owner is started, when saving state is allowed.
public final class StartStopState {
    public boolean started;
}
