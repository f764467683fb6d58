package unnamed;

/**
 * 继承自 IllegalStateException 的异常类。
 */
public final class GuardStateException extends IllegalStateException {
}
