// Stands in for com.kobakei.ratethisapp.Callback (library fork not served here): told which rate
// dialog button was pressed.
package com.kobakei.ratethisapp;

public interface Callback {
    void onYesClicked();

    void onNoClicked();

    void onLaterClicked();
}
