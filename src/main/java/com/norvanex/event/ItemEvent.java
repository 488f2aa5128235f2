package com.norvanex.event;

/**
 * Names stay null and the type 0 until set.
 */
public class ItemEvent {

    private String selectName;
    private String lastSeclectName;
    private int status;

    public ItemEvent() {
    }

    /**
     * Returns the status field; no set of event types is enforced.
     */
    public int getEventType() {
        return status;
    }

    public void setEventType(int status) {
        this.status = status;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectNAme) {
        this.selectName = selectNAme;
    }

    public String getLastSeclectName() {
        return lastSeclectName;
    }

    public void setLastSeclectName(String lastSeclectName) {
        this.lastSeclectName = lastSeclectName;
    }
}
