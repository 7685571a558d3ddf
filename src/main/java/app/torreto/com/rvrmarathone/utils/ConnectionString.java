/*
 * Supplies the service base URL, which the service.url system property can override.
 */
package app.torreto.com.rvrmarathone.utils;

public class ConnectionString {
    /**
     * Read when each instance is built, so later property changes don't reach existing objects.
     */
    public String SERVICE_URL = System.getProperty("service.url", "http://api.service.example/AppServices.svc");
}
