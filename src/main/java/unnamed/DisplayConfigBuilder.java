package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Mutable values a DisplayConfig is built from. The limits start unbounded, the lists empty and
 * the flag on, so a config from a fresh builder restricts nothing.
 */
public final class DisplayConfigBuilder {
    public int firstSetting = Integer.MAX_VALUE;
    public int secondSetting = Integer.MAX_VALUE;
    public int thirdSetting = Integer.MAX_VALUE;
    public int fourthSetting = Integer.MAX_VALUE;
    public int fifthSetting = Integer.MAX_VALUE;
    public int sixthSetting = Integer.MAX_VALUE;
    public boolean flag = true;
    public ImmutableList firstFactory = ImmutableList.of();
    public ImmutableList secondFactory = ImmutableList.of();
    public int seventhSetting = Integer.MAX_VALUE;
    public int eighthSetting = Integer.MAX_VALUE;
    public ImmutableList thirdFactory = ImmutableList.of();
    public DisplayMetadata metadata = DisplayMetadata.DEFAULT;
    public ImmutableList fourthFactory = ImmutableList.of();
    public short shortValue;
    public HashMap mapping = new HashMap();
    public HashSet members = new HashSet();
}
