package unnamed;

import java.text.Collator;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Wraps a base comparator and breaks only its ties; kind decides whether extra is read as a
 * LauncherModel or as a Collator.
 */
public final class TieBreakComparator implements Comparator {
	public final byte kind;
	public final Object extra;
	public final Comparator base;

	public TieBreakComparator(Comparator base, Object extra, byte kind) {
		this.kind = kind;
		this.base = base;
		this.extra = extra;
	}

	// Falls back to a second ordering when the base comparator reports a tie:
	// kind 0 orders by the system-package flag, otherwise by the collated label.
	@Override
	public final int compare(Object obj, Object obj2) {
		int compare;
		byte b = kind;
		Object obj3 = extra;
		Comparator comparator = base;
		switch (b) {
			case 0:
				LauncherModel model = (LauncherModel) obj3;
				compare = ((BaseComparator) comparator).compare(obj, obj2);
				// Non-system apps map to 0 and system apps to 1, so on a tie non-system apps sort
				// first.
				return compare == 0 ? ComparisonsKt.compareValues(model.isSystemPackage(((AppInfo) obj).packageName) ? 1 : 0, model.isSystemPackage(((AppInfo) obj2).packageName) ? 1 : 0) : compare;
			default:
				// For any kind but 0 the base must itself be a TieBreakComparator, so tie breaks
				// can be chained.
				compare = ((TieBreakComparator) comparator).compare(obj, obj2);
				return compare == 0 ? ((Collator) obj3).compare(((AppInfo) obj).label, ((AppInfo) obj2).label) : compare;
		}
	}
}
