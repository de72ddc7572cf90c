/*
 * Gives Gson the full TreeMap<String, String> type for parsing sorted maps.
 */
package com.brivatec.snowball.ui.activity

import com.google.gson.reflect.TypeToken
import java.util.TreeMap

class TreeMapTypeToken : TypeToken<TreeMap<String, String>>()
