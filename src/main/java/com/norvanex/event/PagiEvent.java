/*
 * Carries one page number; SPagination fills it with the newly selected page.
 */
package com.norvanex.event;

public class PagiEvent {

    int pageNumber;

    public PagiEvent(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

}
