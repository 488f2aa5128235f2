/*
 * Listener contract that SPagination calls with a PagiEvent after a page button click.
 */
package com.norvanex.event;

public interface PaginationEvent {

    void OnPageClick(PagiEvent evt);

}
