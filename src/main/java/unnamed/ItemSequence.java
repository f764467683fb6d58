package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A lazily evaluated sequence of values; it is a kotlin Sequence, so SequencesKt works on it.
 */
public interface ItemSequence extends Sequence {
    @Override
    Iterator iterator();
}
