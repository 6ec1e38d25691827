/*
 * Gson type token that reads the cached scanned package list as List<String>.
 */
package com.welrovan.cleanboost.activity

import com.google.gson.reflect.TypeToken

class PackageListToken : TypeToken<List<String>>()
