/*
 * Listener contract with one callback receiving an ItemEvent describing a selection.
 */
package com.norvanex.event;

public interface SliderItemEvent {
    void OnItemEvent(ItemEvent evt);
}
