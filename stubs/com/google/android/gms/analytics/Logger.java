// Stand-in for Google Analytics' logger (Google Play services, which no registry here serves).
package com.google.android.gms.analytics;

public class Logger {
    public static class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
        public static final int WARNING = 2;
    }

    int level = LogLevel.WARNING;

    public void setLogLevel(int level) {
        this.level = level;
    }
}
