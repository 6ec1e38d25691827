/*
 * Maps the status code of an Apache HttpResponse to an ErrorType and keeps it in a field that
 * starts as NONE. Codes 200, 400, 401, 403, 404, 409 and 500 each get their own type, and every
 * other code becomes UNKNOWN.
 */
package app.util;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;

public class HttpErrorHandler {
    private ErrorType errorType = ErrorType.NONE;

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public void handleResponse(HttpResponse response) throws IOException {
        // Only the status line is read; headers and body are left untouched.
        int bakId = response.getStatusLine().getStatusCode();
        switch (bakId) {
            case HttpURLConnection.HTTP_OK:
                setErrorType(ErrorType.SUCCESS);
                break;
            case HttpURLConnection.HTTP_CONFLICT:
                setErrorType(ErrorType.CONFLICT);
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                setErrorType(ErrorType.SERVER_ERROR);
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                setErrorType(ErrorType.BAD_REQUEST);
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                setErrorType(ErrorType.UNAUTHORIZED);
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                setErrorType(ErrorType.FORBIDDEN);
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                setErrorType(ErrorType.NOT_FOUND);
                break;
            // Any other code, including other 2xx codes such as 201 or 204 and redirects such as
            // 302, lands here as UNKNOWN.
            default:
                setErrorType(ErrorType.UNKNOWN);
                break;
        }
    }

}
