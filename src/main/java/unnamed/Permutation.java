package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * A random permutation that can be copied with new elements inserted at random positions.
 */
public final class Permutation {

  /**
   * newPermutation maps position to value. indexInOldPermutation is its inverse and maps value to
   * position.
   */
  public final int[] newPermutation;
  public final Random random;
  public final int[] indexInOldPermutation;

  /**
   * Creates a new permutation.
   *
   * @param permutation The permutation.
   * @param random The random number generator used when elements are inserted.
   */
  public Permutation(int[] permutation, Random random) {
    // The array is kept, not copied. It must hold each of 0..length-1 exactly once, or building
    // the inverse throws or leaves gaps.
    this.newPermutation = permutation;
    this.random = random;
    indexInOldPermutation = new int[newPermutation.length];
    for (int i = 0; i < newPermutation.length; i++) {
      indexInOldPermutation[newPermutation[i]] = i;
    }
  }

  /** Creates an instance with a random seed and an empty permutation. */
  public Permutation() {
    this(new Random());
  }

  /**
   * Creates an instance with the given random number generator and an empty permutation.
   *
   * @param random The pseudo random number generator used for shuffling.
   */
  public Permutation(Random random) {
    this(new int[0], random);
  }

  /**
   * Returns a new permutation with elements inserted at random positions.
   *
   * @param insertionPoint The first value given to the inserted elements; existing values at or
   *     above it are shifted up by {@code insertionCount}.
   * @param insertionCount The number of inserted elements.
   * @return The new permutation.
   */
  public final Permutation withInsertions(int insertionPoint, int insertionCount) {
    int[] insertionPositions = new int[insertionCount];
    int[] replaceIndices = new int[insertionCount];
    for (int i = 0; i < insertionCount; i++) {
      // Positions are gaps in the old order, 0..length inclusive. Inserts that pick the same gap
      // end up side by side.
      insertionPositions[i] = random.nextInt(newPermutation.length + 1);
      // Inside-out shuffle: replaceIndices ends as a random ordering of
      // insertionPoint..insertionPoint+insertionCount-1.
      int swapIndex = random.nextInt(i + 1);
      replaceIndices[i] = replaceIndices[swapIndex];
      replaceIndices[swapIndex] = i + insertionPoint;
    }
    Arrays.sort(insertionPositions);
    int indexInInsertions = 0;
    int indexInOldPermutation = 0;
    int[] newPermutation = new int[this.newPermutation.length + insertionCount];
    for (int i = 0; i < newPermutation.length; i++) {
      if (indexInInsertions < insertionCount
          && indexInOldPermutation == insertionPositions[indexInInsertions]) {
        newPermutation[i] = replaceIndices[indexInInsertions];
        indexInInsertions++;
      } else {
        newPermutation[i] = this.newPermutation[indexInOldPermutation++];
        // Example: old [1,0,2], insertionPoint 1, count 2. Old values 1 and 2 become 3 and 4,
        // which leaves 1 and 2 for the inserted elements.
        if (newPermutation[i] >= insertionPoint) {
          newPermutation[i] += insertionCount;
        }
      }
    }
    // The copy gets its own generator seeded from this one, so a chain of insertions is
    // reproducible from the first seed.
    return new Permutation(newPermutation, new Random(random.nextLong()));
  }
}
