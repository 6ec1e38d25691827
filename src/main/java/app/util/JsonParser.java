package app.util;

import org.json.JSONObject;

interface JsonParser {
    JSONObject parse(RequestInfo info, boolean flag);
}
