/*
 * A Gson type token that parses the stored package list as List<String>.
 */
package com.welrovan.cleanboost.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<? extends String>> {
    StringListTypeToken() {
    }
}
