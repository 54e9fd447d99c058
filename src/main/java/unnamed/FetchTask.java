/*
 * Contract for a cancellable fetch that executes an ApiRequest, reports through ApiCallback and
 * exposes its result.
 */
package unnamed;

public interface FetchTask {
   void cancel();

   void execute(ApiRequest request, ApiCallback callback);

   Class getResponseType();

   ApiResponse getResult();

   void start();
}
