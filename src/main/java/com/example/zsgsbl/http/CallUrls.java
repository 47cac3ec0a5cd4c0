package com.example.zsgsbl.http;

public class CallUrls {

    /** On this machine; the system property zsgsbl.port sets the port. */
    public static final String PFURL1 = "http://127.0.0.1:" + System.getProperty("zsgsbl.port", "8080")
            + "/consult/submit";
}
