/*
 * Immutable value object built from a DisplayConfigBuilder. It holds eight int settings, a flag,
 * four ImmutableLists, metadata, a short, a map and a set. The map and set are copied through
 * FrozenMap.copyOf and OtherSet.copyOf, while the other fields are taken from the builder as they
 * are. equals and hashCode both cover every field, so instances act as value keys.
 */
package unnamed;

public class DisplayConfig {
    public final boolean flag;
    public final int sixthSetting;
    public final int fifthSetting;
    public final int fourthSetting;
    public final ImmutableList thirdFactory;
    public final DisplayMetadata metadata;
    public final ImmutableList firstFactory;
    public final ImmutableList fourthFactory;
    public final short shortValue;
    public final ImmutableList secondFactory;
    public final OtherSet members;
    public final int firstSetting;
    public final FrozenMap mapping;
    public final int thirdSetting;
    public final int eighthSetting;
    public final int secondSetting;
    public final int seventhSetting;


    static {
        new DisplayConfig(new DisplayConfigBuilder());

        BinarySearch.fieldKey(1);
        BinarySearch.fieldKey(2);
        BinarySearch.fieldKey(3);
        BinarySearch.fieldKey(4);
        HttpUtils.validateFive(5, 6, 7, 8, 9);
        HttpUtils.validateFive(10, 11, 12, 13, 14);
        HttpUtils.validateFive(15, 16, 17, 18, 19);
        HttpUtils.validateFive(20, 21, 22, 23, 24);
        HttpUtils.validateFive(25, 26, 27, 28, 29);
        BinarySearch.fieldKey(30);
        BinarySearch.fieldKey(31);
    }

    public DisplayConfig(DisplayConfigBuilder builder) {
        this.firstSetting = builder.firstSetting;
        this.secondSetting = builder.secondSetting;
        this.thirdSetting = builder.thirdSetting;
        this.fourthSetting = builder.fourthSetting;
        this.fifthSetting = builder.fifthSetting;
        this.sixthSetting = builder.sixthSetting;
        this.flag = builder.flag;
        this.firstFactory = builder.firstFactory;
        this.secondFactory = builder.secondFactory;

        this.seventhSetting = builder.seventhSetting;
        this.eighthSetting = builder.eighthSetting;
        this.thirdFactory = builder.thirdFactory;

        this.metadata = builder.metadata;

        this.fourthFactory = builder.fourthFactory;
        this.shortValue = builder.shortValue;
        // Only the map and set are copied here; the lists and metadata are stored by reference
        // from the builder.
        this.mapping = FrozenMap.copyOf(builder.mapping);

        this.members = OtherSet.copyOf(builder.members);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing with getClass means an instance of a subclass never equals a plain
        // DisplayConfig.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DisplayConfig config = (DisplayConfig) o;
        return this.firstSetting == config.firstSetting && this.secondSetting == config.secondSetting && this.thirdSetting == config.thirdSetting && this.fourthSetting == config.fourthSetting &&
                this.flag == config.flag && this.fifthSetting == config.fifthSetting && this.sixthSetting == config.sixthSetting && this.firstFactory.equals(config.firstFactory) &&
                this.secondFactory.equals(config.secondFactory) && this.seventhSetting == config.seventhSetting && this.eighthSetting == config.eighthSetting && this.thirdFactory.equals(config.thirdFactory) &&
                this.metadata.equals(config.metadata) && this.fourthFactory.equals(config.fourthFactory) && this.shortValue == config.shortValue &&
                StringUtils.equalsNullable(this.mapping, config.mapping) && this.members.equals(config.members);
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier chain with some steps pre-folded. 28629151 is 31^5, 961 is 31^2,
        // 29791 is 31^3 and 887503681 is 31^6, so constant contributions are merged into single
        // multiplications. Overflow wraps silently, as with any int hash.
        int result = (((((((this.firstSetting + 31) * 31 + this.secondSetting) * 31 + this.thirdSetting) * 31 + this.fourthSetting) * 28629151 + (this.flag ? 1 : 0)) * 31 + this.fifthSetting) * 31 + this.sixthSetting) * 31;
        result = (this.firstFactory.hashCode() + result) * 961;
        result = (((this.secondFactory.hashCode() + result) * 961 + this.seventhSetting) * 31 + this.eighthSetting) * 31;
        result = (this.thirdFactory.hashCode() + result) * 31;
        result = ((this.fourthFactory.hashCode() + (result + 29791) * 31) * 31 + this.shortValue) * 887503681;
        result = (this.mapping.hashCode() + result) * 31;
        return this.members.hashCode() + result;
    }
}
