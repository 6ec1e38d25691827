/*
 * Base for named reporters: report sends each Bundle, with the constructor's name, to the shared
 * Logger6 instance.
 */
package com.google.ads.mediation.facebook.utils;

import app.util.Logger6;

import android.os.Bundle;

public abstract class BaseReporter {

    public String name = null;
    public BaseReporter(String name){
        this.name = name;
    }

    public void report(Bundle bundle){
        Logger6.getInstance().log(name, bundle);
    }
}
