package com.example.zsgsbl.http;

public class CallUrls {

    /** On this machine; the system property zsgsbl.port sets the port. */
    public static final String BASE_URL = "http://127.0.0.1:" + System.getProperty("zsgsbl.port", "8080");

    public static final String PFURL1 = BASE_URL + "/consult/submit";
}
