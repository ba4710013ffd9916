/*
 * Declares one HTTP exchange: execute a request, write headers, flush, cancel, and read trailers,
 * with access to its connection and request.
 */
package unnamed;

import java.io.IOException;

public interface HttpExchange {
    HttpResponse execute(HttpRequest request);

    void writeRequestHeaders(RequestHeaders requestHeaders) throws IOException;

    void flushRequest();

    void cancel();

    boolean isCanceled();

    long contentLength(HttpRequest request);

    HeaderList trailers();

    CallHandle connection();

    RequestData request();
}
