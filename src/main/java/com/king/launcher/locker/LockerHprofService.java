/*
 * HprofService subclass that only supplies its constructor argument and a static name string.
 */
package com.king.launcher.locker;

import app.util.StringDecoder;

import com.king.launcher.HprofService;

public class LockerHprofService extends HprofService {

    public static String name            = StringDecoder.decode("");

    public LockerHprofService(){
        super(StringDecoder.decode(""));
    }
}
