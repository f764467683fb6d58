package unnamed;

public final class CharMatcher implements Predicate {
	public final char expected;

	public final boolean matches(char c) {
		return c == expected;
	}

	@Override
	public final boolean apply(Object obj) {
		// The cast throws ClassCastException for a non-Character, and unboxing a null throws
		// NullPointerException.
		return matches((Character) obj);
	}

	@Override
	public final String toString() {
		char c = expected;
		StringBuilder stringBuilder = new StringBuilder("CharMatcher.is('");
		// Render the character as a \\uXXXX escape
		char[] cArr = new char[]{'\\', 'u', 0, 0, 0, 0};
		for (int i = 0; i < 4; i++) {
			cArr[5 - i] = "0123456789ABCDEF".charAt(c & 15);
			c >>= 4;
		}
		stringBuilder.append(String.copyValueOf(cArr));
		stringBuilder.append("')");
		return stringBuilder.toString();
	}

	public CharMatcher(char c) {
		expected = c;
	}
}
