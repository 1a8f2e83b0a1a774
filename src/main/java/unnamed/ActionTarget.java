/*
 * A callback that takes one integer choice and returns nothing.
 */
package unnamed;

/** Takes a numbered choice, e.g. the home page's tab chips (DispatchAction). */
public interface ActionTarget {
    void handle(int choice);
}
