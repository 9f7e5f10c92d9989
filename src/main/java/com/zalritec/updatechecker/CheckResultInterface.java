package com.zalritec.updatechecker;

/** Interfaccia per la callback chiamata a determinare se vi sia un aggiornamento disponibile */
public interface CheckResultInterface {

    /** chiamato quando è stata trovata una versione scaricabile */
    abstract void versionDownloadableFound(String version);

    /** chiamato quando non è stata trovata una versione scaricabile */
    abstract void versionDownloadableNotFound();

}
