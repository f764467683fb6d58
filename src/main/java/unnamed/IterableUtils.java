package unnamed;

public class IterableUtils {
}
