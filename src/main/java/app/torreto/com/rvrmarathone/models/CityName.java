/*
 * Holds one city name as a mutable bean; any value, null included, is stored unchecked.
 */
package app.torreto.com.rvrmarathone.models;

public class CityName {
    private String City;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }
}
