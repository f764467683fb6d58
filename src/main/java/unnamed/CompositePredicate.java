package unnamed;

import java.util.List;

/**
 * Accepts a value only when every one of its predicates does, asking them in order.
 */
public final class CompositePredicate implements Predicate {
    public final List components;

    public CompositePredicate(List components) {
        this.components = components;
    }

    @Override
    public boolean apply(Object value) {
        for (Object component : components) {
            if (!((Predicate) component).apply(value)) {
                return false;
            }
        }
        return true;
    }
}
