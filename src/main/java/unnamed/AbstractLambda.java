package unnamed;

/**
 * A reference to a named function: how many arguments it takes, the class that declares it, its
 * name and its JVM signature.
 */
public abstract class AbstractLambda {
    public final int arity;
    public final Class owner;
    public final String name;
    public final String signature;

    public AbstractLambda(int arity, Class owner, String name, String signature) {
        this.arity = arity;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "function " + this.name + " (arity " + this.arity + ")";
    }
}
