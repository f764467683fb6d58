package unnamed;

/**
 * IndexedStore that can drop elements: removeAt closes the gap by moving the later ones down.
 */
public class IndexedList extends IndexedStore {

    public Object removeAt(int index) {
        Object removed = get(index);
        int size = this.size;
        System.arraycopy(this.content, index + 1, this.content, index, size - index - 1);
        this.content[size - 1] = null;
        this.size = size - 1;
        return removed;
    }
}
