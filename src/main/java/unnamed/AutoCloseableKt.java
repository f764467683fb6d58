package unnamed;

public class AutoCloseableKt {
}
