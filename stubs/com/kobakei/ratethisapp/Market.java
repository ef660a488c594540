// Stands in for com.kobakei.ratethisapp.Market (library fork not served here): the store whose page
// the rate dialog's Yes opens, with a web page for devices that have no store app.
package com.kobakei.ratethisapp;

public enum Market {
    GOOGLE("market://details?id=", "https://play.google.com/store/apps/details?id=");

    final String appUrl;
    final String webUrl;

    Market(String appUrl, String webUrl) {
        this.appUrl = appUrl;
        this.webUrl = webUrl;
    }
}
