package com.pelrelia.admode;

import java.util.List;

/**
 * Something that holds the ads loaded for a slot (a list row's extend field for ad items).
 */
public interface IAdResults {

    /**
     * Untyped, so the reader has to know which ad type the slot loaded.
     */
    List<?> getAdResults();
}
