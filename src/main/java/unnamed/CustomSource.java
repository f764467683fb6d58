/*
 * Value pairing a package name with a url. Two instances are equal only when both strings are
 * equal, and hashCode combines the same two fields, so the pair can serve as a map or set key.
 */
package unnamed;

public final class CustomSource {
	public final String packageName;
	public final String url;

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof CustomSource) {
			CustomSource customSource = (CustomSource) obj;
			// Both fields are dereferenced here and in hashCode, so neither may be null.
			if (!packageName.equals(customSource.packageName) || !url.equals(customSource.url)) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// 31 times the package hash plus the url hash, so swapping the two strings gives a
		// different hash.
		return (packageName.hashCode() * 31) + url.hashCode();
	}

	@Override
	public final String toString() {
		return "Custom(pkg=" + packageName + ", url=" + url + ")";
	}

	public CustomSource(String str, String str2) {
		packageName = str;
		url = str2;
	}
}
