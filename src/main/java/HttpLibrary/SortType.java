package HttpLibrary;

/**
 * Ascending or descending sort.
 */
public enum SortType {
    /**
     * Selected by the query values A and D.
     */
    ASC, DESC
}
