package com.welrovan.cleanboost.activity

import app.util.GenericTypeHolder

/**
 * Supplies the List<String> type that gson.fromJson needs to read the cached scanned package list.
 */
class PackageListToken : GenericTypeHolder<List<String>>()
