package HttpLibrary;

/**
 * Http response statuses
 */
public enum HttpStatus {
    /**
     * These three have status strings in HttpResponse.
     */
    OK, NOT_FOUND, FORBIDDEN
}
