/*
 * Maps a View to a CollectionIterator built on it with type code 1 when the view is a ViewGroup,
 * and to null for any other view. INSTANCE is a shared instance constructed with arity 1.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Lambda;

public final class ViewGroupMapper extends Lambda implements Function1 {

    public static final ViewGroupMapper INSTANCE = new ViewGroupMapper(1);

    public ViewGroupMapper(int i) {
        super(i);
    }

    @Override
    public final Object call(Object obj) {
        ViewGroup viewGroup;
        View child = (View) obj;
        if (child instanceof ViewGroup) {
            viewGroup = (ViewGroup) child;
        } else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            return new CollectionIterator(viewGroup, (byte) 1);
        }
        return null;
    }
}
