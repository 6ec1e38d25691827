package com.welrovan.cleanboost.activity

import app.util.GenericTypeHolder

/**
 * Supplies the List<String> type that gson.fromJson needs to read security_danger_app_list.
 */
class DangerListToken : GenericTypeHolder<List<String>>()
