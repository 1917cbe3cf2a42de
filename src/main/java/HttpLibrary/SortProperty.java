package HttpLibrary;

/**
 * Property by which sorting will be needed.
 */
public enum SortProperty {
    /**
     * Selected by the query names N, M and S.
     */
    NAME, MODIFIED, SIZE
}
