package unnamed;

/**
 * Joins Handle and ValueChangeListener into one type and adds no members.
 */
public interface ContinuationHandler extends Handle, ValueChangeListener {
}
