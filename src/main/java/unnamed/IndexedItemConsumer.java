/*
 * Callback that receives one item together with an int position.
 */
package unnamed;

public interface IndexedItemConsumer {
    void accept(Object data, int position);
}
