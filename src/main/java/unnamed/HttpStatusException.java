/*
 * Wraps a DataSourceException as a network exception that keeps the HTTP response code and puts it
 * in the message.
 */
package unnamed;

import java.util.Map;

public final class HttpStatusException extends NetworkException {
   public final int responseCode;

   public HttpStatusException(int responseCode, DataSourceException dataSourceException, Map headers) {
      super(HttpUtils.appendInt(responseCode, "Response code: "), dataSourceException, 2004);
      this.responseCode = responseCode;
   }
}
