/*
 * Listener contract with one callback that receives an AutoEvent describing a changed value.
 */
package com.norvanex.event;

public interface AutoCompleteEvent {
    void OnValueChanged(AutoEvent evt);
}
