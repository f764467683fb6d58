package unnamed;

/**
 * One Open-Meteo reading for a city: current temperature and weather code, today's high and low
 * (null when the forecast has none), and when it was fetched.
 */
public final class WeatherData {
    public final String name;
    public final double latitude;
    public final double longitude;
    public final int temperature;
    public final Integer high;
    public final Integer low;
    public final int code;
    public final long fetchedAt;

    public WeatherData(String name, double latitude, double longitude, int temperature, Integer high, Integer low, int code, long fetchedAt) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.temperature = temperature;
        this.high = high;
        this.low = low;
        this.code = code;
        this.fetchedAt = fetchedAt;
    }
}
