/*
 * Growable list backed by an Object array. add appends and grows the array by half when it is
 * full, remove takes out the first match and shifts the tail left, and equals, hashCode and
 * toString look only at the first size slots.
 */
package unnamed;

import androidx.compose.foundation.interaction.Interaction;

import java.util.Arrays;
import androidx.collection.internal.ContainerHelpersKt;
import androidx.collection.internal.RuntimeHelpersKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class ObjectArrayList {
    /**
     * Capacity may exceed size; slots from size onward are not part of the list.
     */
    public Object[] elements;
    public int size;

    public ObjectArrayList() {
        // Starts with room for 16 elements.
        this(16);
    }

    public final void add(Object element) {
        int i = this.size + 1;
        Object[] objArr = this.elements;
        if (objArr.length < i) {
            // The new capacity is the larger of the needed size and 1.5 times the old one: a full
            // 16 grows to 24, the shared empty array grows to 1, and 1 grows to 2.
            this.elements = Arrays.copyOf(objArr, Math.max(i, objArr.length * 3 / 2));
        }
        Object[] objArr2 = this.elements;
        int size = this.size;
        objArr2[size] = element;
        this.size = size + 1;
    }

    public final int indexOf(Object element) {
        int i = this.size;
        Object[] objArr = this.elements;
        int i2 = 0;
        // Null is found by identity; any other element is compared with its own equals against
        // each slot, so the first equal element wins.
        if (element == null) {
            while (i2 < i) {
                if (objArr[i2] == null) {
                    return i2;
                }
                i2++;
            }
            return -1;
        }
        while (i2 < i) {
            if (element.equals(objArr[i2])) {
                return i2;
            }
            i2++;
        }
        return -1;
    }

    public final void remove(Interaction element) {
        int iIndexOf = indexOf(element);
        // An absent element leaves the list unchanged.
        if (iIndexOf >= 0) {
            if (iIndexOf >= 0) {
                int size = this.size;
                if (iIndexOf < size) {
                    Object[] objArr = this.elements;
                    Object obj = objArr[iIndexOf];
                    if (iIndexOf != size - 1) {
                        // Example: with size 5, removing index 1 copies slots 2..4 onto 1..3, then
                        // nulls slot 4 so it holds no stale reference, leaving size 4.
                        ArraysKt.copyInto(objArr, objArr, iIndexOf, iIndexOf + 1, size);
                    }
                    objArr[--this.size] = null;
                    return;
                }
            }
            RuntimeHelpersKt.throwIndexOutOfBoundsException("Index " + iIndexOf + " must be in 0.." + (this.size - 1));
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ObjectArrayList) {
            ObjectArrayList objectArrayList = (ObjectArrayList) other;
            int iM = objectArrayList.size;
            int i = this.size;
            if (iM == i) {
                Object[] objArr = this.elements;
                Object[] objArr2 = objectArrayList.elements;
                // Only the first size slots are compared, so lists with different capacities can
                // still be equal.
                IntRange progressionRangeM = RangesKt.until(0, i);
                int i2 = progressionRangeM.getFirst();
                int i3 = progressionRangeM.getLast();
                if (i2 <= i3) {
                    while (true) {
                        if (!Intrinsics.areEqual(objArr[i2], objArr2[i2])) {
                            return false;
                        }
                        if (i2 == i3) {
                            break;
                        }
                        i2++;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        Object[] objArr = this.elements;
        int i2 = this.size;
        int i3 = 0;
        for (int i4 = 0; i4 < i2; i4++) {
            Object obj = objArr[i4];
            if (obj != null) {
                i = obj.hashCode();
            } else {
                i = 0;
            }
            // Each element adds 31 times its hash and null adds 0; hashes 1 and 2 give 31 + 62 =
            // 93 in either order.
            i3 += i * 31;
        }
        return i3;
    }

    @Override
    public final String toString() {
        ElementFormatter formatter = new ElementFormatter(this, 5);
        StringBuilder sb = new StringBuilder("[");
        Object[] objArr = this.elements;
        int size = this.size;
        for (int i = 0; i < size; i++) {
            Object obj = objArr[i];
            if (i == -1) {
                sb.append((CharSequence) "...");
                return sb.toString();
            }
            if (i != 0) {
                sb.append((CharSequence) ", ");
            }
            sb.append((CharSequence) formatter.invoke(obj));
        }
        sb.append((CharSequence) "]");
        return sb.toString();
    }

    public ObjectArrayList(int i) {
        // Capacity 0 shares the library's empty array, so the first add must allocate.
        this.elements = i == 0 ? ContainerHelpersKt.EMPTY_OBJECTS : new Object[i];
    }
}
