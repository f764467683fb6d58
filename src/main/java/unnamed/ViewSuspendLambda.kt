package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

// The view itself, followed by all of its descendants when it is a ViewGroup
fun allViews(view: View): Sequence<View> = sequence {
    yield(view)
    // A plain View yields only itself.
    if (view !is ViewGroup) return@sequence
    yieldAll(view.descendants)
}
