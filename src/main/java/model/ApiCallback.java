/*
 * Receives the outcome of an ApiRequest: either the exception on failure or the response, each
 * with the request.
 */
package model;

public interface ApiCallback {

    void onFailure(ApiRequest request, Exception e);

    void onResponse(ApiRequest request, ApiResponse response);
}
