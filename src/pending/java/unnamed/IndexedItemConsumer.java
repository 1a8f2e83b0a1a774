package unnamed;

public interface IndexedItemConsumer {
    /**
     * position is the item's index in the list being walked.
     */
    void accept(ListItem data, int position);
}
