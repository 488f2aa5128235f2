/*
 * Mutable pair of row indexes, the new row and the last row, set at construction and changeable
 * later through setters.
 */
package com.norvanex.event;

public class NewRowEvent {

    int newRow;
    int lastRow;

    public NewRowEvent(int newRow, int lastRow) {
        this.newRow = newRow;
        this.lastRow = lastRow;
    }

    public int getNewRow() {
        return newRow;
    }

    public void setNewRow(int newRow) {
        this.newRow = newRow;
    }

    public int getLastRow() {
        return lastRow;
    }

    public void setLastRow(int lastRow) {
        this.lastRow = lastRow;
    }

}
