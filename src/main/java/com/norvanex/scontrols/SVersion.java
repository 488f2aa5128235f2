/*
 * Reports the library version string through version().
 */
package com.norvanex.scontrols;

public class SVersion {
    private final String version = "3.0";

    public String version() {
        return version;
    }
}
