package unnamed;

/**
 * A reference to a method bound to a receiver (like receiver::name), with the arity, owner class,
 * name and JVM signature it was made from. Two references are equal when they name the same
 * method on the same receiver.
 */
public abstract class BoundFunction {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;

    public BoundFunction(int arity, Object receiver, Class owner, String name, String signature) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BoundFunction)) {
            return false;
        }
        BoundFunction that = (BoundFunction) other;
        return this.receiver == that.receiver && this.owner.equals(that.owner) && this.name.equals(that.name)
                && this.signature.equals(that.signature);
    }

    @Override
    public int hashCode() {
        return (this.owner.hashCode() * 31 + this.name.hashCode()) * 31 + this.signature.hashCode();
    }

    @Override
    public String toString() {
        return "function " + this.name + " (Kotlin reflection is not available)";
    }
}
