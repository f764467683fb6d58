/*
 * Iterates either a list or a view group's children through one shared cursor, index, which
 * hasNext, next and remove all read and change. The type byte fixed at construction picks the
 * branch in every method. The source is kept as a plain Object and cast on each call, so a source
 * that does not match its type throws ClassCastException on first use.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

// Type 0 walks a read-only List; any other type walks a ViewGroup's children.
public class CollectionIterator implements Iterator, MutableItems {
    public final Object source;
    /**
     * Position of the next element to return; remove steps it back by one so that the following
     * next does not skip the child that shifted into the removed slot.
     */
    public int index;
    public final byte type;

    public CollectionIterator(Object collection, byte type) {
        this.type = type;
        this.source = collection;
    }

    @Override
    public final boolean hasNext() {
        byte b = this.type;
        Object obj = this.source;
        switch (b) {
            case 0:
                return this.index < ((List) obj).size();
            default:
                return this.index < ((ViewGroup) obj).getChildCount();
        }
    }

    @Override
    public final Object next() {
        byte b = this.type;
        Object obj = this.source;
        switch (b) {
            case 0:
                if (hasNext()) {
                    List jdkList = (List) obj;
                    int i = this.index;
                    this.index = i + 1;
                    return jdkList.get(i);
                }
                throw new NoSuchElementException();
            default:
                // This branch does not call hasNext: an index at or past getChildCount makes
                // getChildAt return null, which is turned into IndexOutOfBoundsException.
                ViewGroup viewGroup = (ViewGroup) obj;
                int i2 = this.index;
                this.index = i2 + 1;
                View child = viewGroup.getChildAt(i2);
                if (child == null) {
                    throw new IndexOutOfBoundsException();
                }
                return child;
        }
    }

    @Override
    public final void remove() {
        switch (this.type) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                // Removes the child last returned by next; for example, after next returned child
                // 2 the index is 3, it drops back to 2, and child 2 is removed.
                int i = this.index - 1;
                this.index = i;
                ((ViewGroup) this.source).removeViewAt(i);
                return;
        }
    }
}
