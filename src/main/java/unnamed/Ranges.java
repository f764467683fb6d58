package unnamed;

public class Ranges {
}
