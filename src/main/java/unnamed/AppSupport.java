package unnamed;

public class AppSupport {
}
