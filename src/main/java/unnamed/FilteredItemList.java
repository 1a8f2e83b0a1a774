/*
 * Read-only list view backed by a ByteString array. contains, indexOf and lastIndexOf return false
 * or -1 at once for arguments that are not ByteStrings, and otherwise fall back to AbstractList's
 * search, which goes through get and size.
 */
package unnamed;

import java.util.RandomAccess;
import kotlin.collections.AbstractList;
import okio.ByteString;

public final class FilteredItemList extends AbstractList implements RandomAccess {
    public final ByteString[] items;
    public final int[] indices;

    public FilteredItemList(ByteString[] items, int[] indices) {
        this.items = items;
        this.indices = indices;
    }

    @Override
    public final boolean contains(Object obj) {
        // The instanceof check keeps non-ByteString arguments out of the equality search.
        return (obj instanceof ByteString) ? super.contains((ByteString) obj) : false;
    }

    @Override
    public final Object get(int index) { // 提供数组的索引访问逻辑。
        // The index is used directly, so a value outside 0 to length-1 throws
        // ArrayIndexOutOfBoundsException.
        return this.items[index];
    }

    @Override
    public final int getSize() { // 提供 items 数组的长度。
        return this.items.length;
    }

    @Override
    public final int indexOf(Object obj) {
        // For example, indexOf on a String returns -1 even if an element has the same text.
        return (obj instanceof ByteString) ? super.indexOf((ByteString) obj) : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return (obj instanceof ByteString) ? super.lastIndexOf((ByteString) obj) : -1;
    }
}
