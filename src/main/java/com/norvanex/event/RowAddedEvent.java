/*
 * Listener contract with one callback receiving a NewRowEvent of new and last row.
 */
package com.norvanex.event;

public interface RowAddedEvent {
    void OnAddNewRow(NewRowEvent evt);
}
