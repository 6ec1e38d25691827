/*
 * Gson type token that reads the security_danger_app_list preference as List<String>.
 */
package com.welrovan.cleanboost.activity

import com.google.gson.reflect.TypeToken

class DangerListToken : TypeToken<List<String>>()
