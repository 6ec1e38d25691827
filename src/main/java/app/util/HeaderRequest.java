package app.util;

import java.util.Map;

public class HeaderRequest extends I11IllIlIl {

    public HeaderRequest(int method, String url,
                         Illl1lIlI1.ResponseListener<String> listener,
                         Illl1lIlI1.IllIII1l1l errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> lIIllII1ll() throws RequestException {
        Map<String, String> headers = HeaderProvider.headersFor(lIl1IlII1l());
        if (headers != null) {
            return headers;
        }
        return super.lIIllII1ll();
    }
}
