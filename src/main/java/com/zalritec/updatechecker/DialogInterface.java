package com.zalritec.updatechecker;

/**
 * Callback for when the user asks to stop seeing the notice for one version.
 */
public interface DialogInterface {

    /** listener per sapere quando l'utente non vuole più vedere l'avviso per questa versione */
    void userHasTappedToNotShowNoticeAgain(String version);

}
