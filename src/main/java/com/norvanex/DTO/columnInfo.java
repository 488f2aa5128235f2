package com.norvanex.DTO;

/**
 * One popup column of an autocomplete STextField: the header name, the ResultSet field it is
 * loaded from, and its width.
 */
public class columnInfo {

    private final String name;
    private final String fieldName;
    private final int width;

    public columnInfo(String name, String fieldName, int width) {
        this.name = name;
        this.fieldName = fieldName;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getWidth() {
        return width;
    }
}
