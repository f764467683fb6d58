/*
 * Immutable value of a name with a latitude and longitude, compared field by field so that two
 * instances with the same three values are equal, hash alike and print alike.
 */
package unnamed;

public final class City {
    public final String name;
    public final double latitude;
    public final double longitude;

    public City(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        boolean same = true;
        boolean result;
        if (this != o) {
            // A full match breaks out of the labeled block and returns true. Any other object,
            // including null or a non-City, falls through and returns false.
            check: {
                if (o instanceof City) {
                    City other = (City) o;
                    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
                    // which keeps equals consistent with Double.hashCode.
                    if (this.name.equals(other.name) && Double.compare(this.latitude, other.latitude) == 0 && Double.compare(this.longitude, other.longitude) == 0) {
                        break check;
                    }
                }

                result = false;
                return result;
            }
        }

        result = same;
        return result;
    }

    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31 + Double.hashCode(this.latitude)) * 31 + Double.hashCode(this.longitude);
    }

    @Override
    public String toString() {
        return "City(name=" + this.name + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
