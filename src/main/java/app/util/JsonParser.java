/*
 * Declares one operation that builds a JSON object from request info and a boolean flag.
 */
package app.util;

import app.util.RequestInfoFactory.RequestInfo;

import org.json.JSONObject;

interface JsonParser {
    JSONObject parse(RequestInfo info, boolean flag);
}
