// Stand-in for Firebase Performance Monitoring (needs Google's servers and a google-services
// configuration the project lacks): the connection is used as it is, without timing it.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
