package unnamed;

public class MapConstants {
}
