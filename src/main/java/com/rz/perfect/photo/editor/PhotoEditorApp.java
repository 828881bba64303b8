package com.rz.perfect.photo.editor;

import android.app.Application;

import com.rz.perfect.photo.editor.utils.PremiumSetup;

/**
 * The Application named in the manifest: sets up the premium helper (ads, billing, rating) once
 * per process.
 */
public class PhotoEditorApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PremiumSetup.initPremiumHelper(this);
    }
}
