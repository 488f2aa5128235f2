/*
 * Mutable holder for a selection change: the current and previous selected names plus an integer
 * event type. The no-argument constructor leaves the names null and the type zero until the
 * setters fill them.
 */
package com.norvanex.event;

public class ItemEvent {

    private String selectName;
    private String lastSeclectName;
    private int eventType;

    public ItemEvent() {
    }

    /**
     * Returns the eventType field; no set of event types is enforced.
     */
    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public String getLastSeclectName() {
        return lastSeclectName;
    }

    public void setLastSeclectName(String lastSeclectName) {
        this.lastSeclectName = lastSeclectName;
    }
}
