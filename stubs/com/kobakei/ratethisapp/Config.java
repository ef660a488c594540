// Stands in for com.kobakei.ratethisapp.Config (library fork not served here): how many days since
// install and how many launches must pass before the rate dialog shows by itself.
package com.kobakei.ratethisapp;

public class Config {
    final int days;
    final int launches;

    public Config(int days, int launches, Operator operator) {
        this.days = days;
        this.launches = launches;
    }

    /**
     * AND, the one the app uses: both the days and the launches must be reached.
     */
    public enum Operator {
        AND
    }
}
