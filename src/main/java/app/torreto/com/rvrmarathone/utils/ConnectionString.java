package app.torreto.com.rvrmarathone.utils;

public class ConnectionString {
    public String SERVICE_URL = "http://api.service.example/AppServices.svc";
}
