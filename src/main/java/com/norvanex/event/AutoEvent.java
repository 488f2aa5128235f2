/*
 * Immutable value object describing a value change: the new value, whether a user made it, whether
 * the cell is an auto cell, and the row and column. The constructor sets every field once and
 * getters only read.
 */
package com.norvanex.event;

public class AutoEvent {

    public AutoEvent(String value, boolean changedByUser, boolean isAutoCell, int row, int col) {
        this.value = value;
        this.changedByUser = changedByUser;
        this.row = row;
        this.col = col;
        this.isAutoCell = isAutoCell;
    }

    private final int row;
    private final int col;

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }
    private final String value;

    public String getValue() {
        return value;
    }
    private final boolean changedByUser;

    public boolean isChangedByUser() {
        return changedByUser;
    }
    private final boolean isAutoCell;

    public boolean isIsAutoCell() {
        return isAutoCell;
    }
}
