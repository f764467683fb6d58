package unnamed;

public class EmptySets {
}
