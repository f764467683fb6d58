package unnamed;

public class CollectionUtils3 {
}
