/*
 * Callback that receives a result and exposes the PendingRequest it belongs to.
 */
package unnamed;

public interface ResultHandler {
   void onResult(Object result);

   PendingRequest getRequest();
}
