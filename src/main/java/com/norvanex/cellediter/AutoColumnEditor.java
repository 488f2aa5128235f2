package com.norvanex.cellediter;

import com.norvanex.event.AutoCompleteEvent;
import com.norvanex.event.AutoEvent;
import com.norvanex.scontrols.STextField;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * Cell editor of an STable autocomplete column. It edits with an STextField that the caller sets
 * up as a standalone AUTOCOMPLETE field (addFiledColum, sets_DisplayColum, sets_FieldColum,
 * loadData). The cell holds a CellData: the chosen field value and the display value shown for it.
 */
public class AutoColumnEditor extends DefaultCellEditor {

    private final STextField textField;
    private final List<AutoCompleteEvent> listEvent = new ArrayList<>();
    private CellData cellData = new CellData();
    private int row;
    private int col;

    public AutoColumnEditor(STextField textField) {
        super(textField);
        this.textField = textField;
        // Enter must reach STextField (to choose from the popup) and STable (to move on), so the
        // editor does not stop on the field's action.
        textField.removeActionListener(delegate);
        // A value chosen in the popup, or set with setFieldValue, becomes the cell's value and
        // ends the edit, so the model holds it before the listeners run.
        textField.addValueChangedListener(evt -> {
            CellData chosen = new CellData();
            chosen.setFieldValue(evt.getValue());
            chosen.setDisplayValue(textField.getText());
            cellData = chosen;
            stopCellEditing();
            listEvent.forEach(event -> event.OnValueChanged(
                    new AutoEvent(evt.getValue(), evt.isChangedByUser(), true, row, col)));
        });
    }

    public void setColorTextHightLight(Color colorTextHightLight) {
        textField.sets_ColorTextHightLight(colorTextHightLight);
    }

    public void setSelectBackground(Color selectBackground) {
        textField.sets_RowSelectColor(selectBackground);
    }

    public void addValueChangedListener(AutoCompleteEvent event) {
        listEvent.add(event);
    }

    public String getDisplayValueFromField(String fieldValue) {
        return textField.getDisPlayValueFromFiled(fieldValue);
    }

    public boolean isPopupShow() {
        return textField.isPopupShow();
    }

    public String getText() {
        return textField.getText();
    }

    public CellData getDataValue() {
        return cellData;
    }

    /**
     * Shows the cell's value in the field without firing an event.
     */
    public void setCellData(CellData cellData) {
        this.cellData = cellData;
        textField.fieldValue = cellData.getFieldValue();
        textField.setText(cellData.displayValue);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.row = row;
        this.col = column;
        setCellData(value instanceof CellData ? (CellData) value : new CellData());
        return textField;
    }

    @Override
    public Object getCellEditorValue() {
        return cellData;
    }

    /**
     * Value of an autocomplete cell. The table renders it through toString, the display value.
     */
    public static class CellData {

        private String fieldValue = "";
        private String displayValue = "";

        public String getFieldValue() {
            return fieldValue;
        }

        public void setFieldValue(String fieldValue) {
            this.fieldValue = fieldValue;
        }

        public void setDisplayValue(String displayValue) {
            this.displayValue = displayValue;
        }

        @Override
        public String toString() {
            return displayValue;
        }
    }
}
