package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** Utility class for filtering lists of dotted qualified names. */
public abstract class QualifiedNameFilter {
  /**
   * At least one dot is required. Only the first segment must not start with a digit, so "a.1b"
   * matches and "name" does not.
   */
  public static final PatternMatcher QUALIFIED_NAME_PATTERN =
      new PatternMatcher("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z0-9_]+)+");

  /**
   * Keeps the names that are dotted qualified names and not excluded, without duplicates.
   *
   * @param qualifiedNames List of names to filter.
   * @param excludedQualifiedNames Set of names to exclude.
   * @return List of distinct, not excluded qualified names.
   */
  public static List<String> filterQualifiedNames(
      List<String> qualifiedNames, LinkedHashSet<String> excludedQualifiedNames) {
    List<String> result = new ArrayList<>();
    for (String qualifiedName : qualifiedNames) {
      if (QUALIFIED_NAME_PATTERN.pattern.matcher(qualifiedName).matches()
          && !excludedQualifiedNames.contains(qualifiedName)) {
        result.add(qualifiedName);
      }
    }
    // Exclusion is an exact, case-sensitive string match. Duplicates are removed only after
    // filtering.
    return CollectionUtils2.toList(CollectionUtils2.toSet(result));
  }
}
