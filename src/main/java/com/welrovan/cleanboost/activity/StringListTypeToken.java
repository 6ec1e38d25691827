package com.welrovan.cleanboost.activity;

import util.TypeHolder;

import java.util.List;

/**
 * Keeps the full generic list type, which a plain List.class would lose, so Gson can read a JSON
 * array as strings.
 */
public final class StringListTypeToken extends TypeHolder<List<? extends String>> {
    StringListTypeToken() {
    }
}
