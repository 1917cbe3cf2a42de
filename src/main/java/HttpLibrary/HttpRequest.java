/*
 * Parses a request target as a URI, keeping its path and scanning query pairs for a sort field and
 * direction, which default to NAME and ASC.
 */
package HttpLibrary;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Parse request and then can return its path and query parameters.
 */
public class HttpRequest {
    private String path;
    private SortProperty sortProperty = HttpRequest.DEFAULT_SORT_PROPERTY;
    private SortType sortType = HttpRequest.DEFAULT_SORT_TYPE;

    private static final String SORT_NAME = "N";
    private static final String SORT_MODIFIED = "M";
    private static final String SORT_SIZE = "S";
    private static final String SORT_ASC = "A";
    private static final String SORT_DESC = "D";

    public static final SortProperty DEFAULT_SORT_PROPERTY = SortProperty.NAME;
    public static final SortType DEFAULT_SORT_TYPE = SortType.ASC;

    protected HttpRequest(String URL) throws URISyntaxException {
        URI uri = new URI(URL);
        // getPath returns the decoded path without the query.
        this.path = uri.getPath();
        // Parse parameters
        String query = uri.getQuery();
        if (query != null) {
            String[] params = query.split("&");
            for (String param: params) {
                // A pair that is not exactly one name and one value around a single "=" (e.g. "N"
                // or "N=A=B") is skipped, as is an empty name.
                String[] pair = param.split("=");
                if (pair.length == 2) {
                    String name  = pair[0];
                    if(name.equals("")) continue;
                    String value = pair[1];
                    // Select the desired ordering field
                    if (name.equals(SORT_NAME)) {
                        sortProperty = SortProperty.NAME;
                    } else if (name.equals(SORT_MODIFIED)) {
                        sortProperty = SortProperty.MODIFIED;
                    } else if (name.equals(SORT_SIZE)) {
                        sortProperty = SortProperty.SIZE;
                    } else continue;
                    // Setup sorting type (ascending or descending)
                    if (value.equals(SORT_ASC)) {
                        sortType = SortType.ASC;
                        // The first pair with a known name and a value of A or D ends parsing, so
                        // "?S=D&N=A" gives SIZE, DESC.
                        return;
                    }
                    // A value other than A or D resets the field to NAME and moves on to the next
                    // pair, e.g. "?S=X&M=D" gives MODIFIED, DESC.
                    if (value.equals(SORT_DESC)) {
                        sortType = SortType.DESC;
                        return;
                    }
                    else sortProperty = DEFAULT_SORT_PROPERTY;
                }
            }
        }
    }

    public String getPath() {
        return path;
    }

    public SortProperty getSortProperty() {
        return sortProperty;
    }

    public SortType getSortType() {
        return sortType;
    }
}
