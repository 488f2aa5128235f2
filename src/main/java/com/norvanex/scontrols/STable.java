/*
 * Extends JTable with a styled header, plain white cell rendering, and support for
 * AutoColumnEditor columns whose model cells hold CellData objects rather than plain values. Cell
 * value changes are reported to AutoCompleteEvent listeners, whether they are typed, set through
 * setCellValue or made in an auto column. Tab, Enter, Up and Down are rebound to keyFocusEvent,
 * which moves editing to the next editable cell. It appends an empty row when moving past the last
 * one, as long as every column not registered through addAllowPassNullColumn is filled, and tells
 * RowAddedEvent listeners of each appended row. The keyboard code requires a DefaultTableModel.
 */
package com.norvanex.scontrols;

import com.norvanex.cellediter.AutoColumnEditor;
import com.norvanex.event.AutoCompleteEvent;
import com.norvanex.event.AutoEvent;
import com.norvanex.event.NewRowEvent;
import com.norvanex.event.RowAddedEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class STable extends JTable{
   
    /**
     * colorTextHightLight is handed to each AutoColumnEditor in setAutoColumn, so changing it
     * later affects only columns set up afterwards.
     */
    private Color headerForeground , colorTextHightLight ;
    private Color headerBackground;
    private Font headerFont;
    /**
     * Read once by headerStyle during construction; sets_HeaderHeight alone only stores the value
     * and does not resize the header already built.
     */
    private int headerHeight;
    /**
     * Listener lists, plus the model column indexes whose cells may stay empty when deciding
     * whether a row is complete.
     */
    private final List<AutoCompleteEvent> listAutoEvent;
    private final List<RowAddedEvent> listNewRowEvent;
    private final List<Integer> listColumnNull;

    public int gets_HeaderHeight() {
        return headerHeight;
    }

    public void sets_HeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }
    
    public Color gets_ColorTextHightLight() {
        return colorTextHightLight;
    }

    public void sets_ColorTextHightLight(Color colorTextHightLight) {
        this.colorTextHightLight = colorTextHightLight;
    }
    
    public Color gets_HeaderForceground() {
        return headerForeground;
    }

    public void sets_HeaderForceground(Color headerForeground) {
        this.headerForeground = headerForeground;
    }

    public Font gets_HeaderFont() {
        return headerFont;
    }

    public void sets_HeaderFont(Font headerFont) {
        this.headerFont = headerFont;
    }

    public Color gets_HeaderBackground() {
        return headerBackground;
    }

    public void sets_HeaderBackground(Color headerBackground) {
        this.headerBackground = headerBackground;
    }

    public STable() {
     setDefaultValue();
     headerStyle();
     keyEvent();
     listAutoEvent = new ArrayList<>();
     listNewRowEvent = new ArrayList<>();
     listColumnNull = new ArrayList<>();
    }
    
    /**
     * Registered columns are skipped by rowHasNullData. Registering the same index twice has no
     * extra effect, since only contains is checked.
     */
    public void addAllowPassNullColumn(int col) {
      listColumnNull.add(col);
    }
    
    public void addCellValueChangedListener(AutoCompleteEvent event) {
       listAutoEvent.add(event);
    }
    
    public void addNewRowEventListener(RowAddedEvent event) {
       listNewRowEvent.add(event);
    }
    
    /**
     * A new AutoEvent is built for each listener, so listeners never share one event object.
     * isAutoCell tells whether the cell's value came from an AutoColumnEditor column.
     */
    private void fireAutoEvent(String value , boolean isUserChange , boolean isAutoCell , int row , int col) {
      listAutoEvent.forEach((evt) -> {
          AutoEvent eventInfo = new AutoEvent(value , isUserChange,isAutoCell,row ,col);
          evt.OnValueChanged(eventInfo);
      });
    }
    
    /**
     * newRow is the index of the appended row and lastRow the row before it, e.g. 2 and 1 when a
     * third row is added.
     */
    private void fireAddNewRowEvent(int newRow , int lastRow) {
     listNewRowEvent.forEach((evt) -> {
           NewRowEvent eventInfo = new NewRowEvent(newRow,lastRow);
           evt.OnAddNewRow(eventInfo);
     });
    }
   
    private void setDefaultValue () {
       this.headerForeground = Color.white ;
       this.headerFont = new Font("Tahoma",Font.BOLD,12);
       this.headerBackground = new Color(124,124,124);
       this.headerHeight =23;
       this.colorTextHightLight =new Color(255, 207, 51);
       this.setSelectionBackground(new Color(240,240,240));
       this.setSelectionForeground(Color.black);
       this.setRowHeight(23);
       this.setFillsViewportHeight(true);
       this.setShowHorizontalLines(true);
       this.setShowVerticalLines(true);
       // Installed for Object.class, so it renders every column that has no more specific
       // renderer.
       this.setDefaultRenderer(Object.class,new VisitorRenderer());
    }
    
    public class VisitorRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
            Component comp=super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
            // Every cell uses the no-focus border, so the focused cell is not outlined. Unselected
            // cells are painted white whatever the table background is.
            setBorder(noFocusBorder);          
            if (isSelected){
                comp.setBackground(STable.this.getSelectionBackground());
            }else{     
                comp.setBackground(Color.white);
            }           
         return comp;
        }
    }
        
    public void setAutoColumn(int columnIndex , AutoColumnEditor column) {
        column.setColorTextHightLight(colorTextHightLight);
        column.setSelectBackground(getSelectionBackground());
        // When the editor component gains focus, the CellData stored at the selected cell is
        // loaded into the editor, using an empty CellData for a cell never filled. The model value
        // there must be CellData or null for the cast to succeed.
        column.getComponent().addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                int row = STable.this.getSelectedRow();
                int col = STable.this.getSelectedColumn();
                AutoColumnEditor.CellData dataCell = (AutoColumnEditor.CellData) STable.this.getModel().getValueAt(row,col);
                if (dataCell == null) dataCell = new AutoColumnEditor.CellData();
                AutoColumnEditor editer = (AutoColumnEditor)STable.this.getCellEditor();
                editer.setCellData(dataCell);
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });
        // Changes made inside the editor are forwarded with isAutoCell true. tableChanged does not
        // report these cells because their model value is CellData.
        column.addValueChangedListener((event) -> {
           fireAutoEvent(event.getValue(), event.isChangedByUser(), true ,event.getRow(),event.getCol()); 
        });
        // columnIndex is a view column index, since getColumnModel is indexed in view order.
        this.getColumnModel().getColumn(columnIndex).setCellEditor(column);
    }
    
    /**
     * Auto columns give back the stored field value rather than the CellData wrapper, so callers
     * see the same kind of value they pass to setCellValue.
     */
    public Object getCellValue(int row , int column) {
        if (this.getModel().getValueAt(row, column) instanceof AutoColumnEditor.CellData) {
           AutoColumnEditor.CellData dataValue =  (AutoColumnEditor.CellData) this.getModel().getValueAt(row, column);
           return dataValue.getFieldValue();
        }
        return this.getModel().getValueAt(row, column);
    }
    
    public void setCellValue(Object value , int row , int column) {
      // For an auto column, the value's text becomes the field value and the editor supplies the
      // matching display text. When that display text is empty, the cell is left unchanged and no
      // event fires. The listener call is explicit because tableChanged ignores CellData cells.
      // Other columns go through setValueAt, whose model update reaches tableChanged and is
      // reported there. value must not be null, as toString is called on it.
      if (this.getColumnModel().getColumn(column).getCellEditor() instanceof AutoColumnEditor) {
          AutoColumnEditor cellEditer = (AutoColumnEditor) this.getColumnModel().getColumn(column).getCellEditor();
          AutoColumnEditor.CellData cellData = new AutoColumnEditor.CellData();
          String displayValue = cellEditer.getDisplayValueFromField(value.toString());
          cellData.setDisplayValue(displayValue);
          cellData.setFieldValue(value.toString());
          if (!displayValue.equals("")) {
             this.getModel().setValueAt(cellData, row, column);
             fireAutoEvent(cellData.getFieldValue(), false, true,row,column); 
          }
      }else setValueAt(value,row,column);
    }
    
    private void headerStyle() {
        this.getTableHeader().setOpaque(true);
        this.getTableHeader().setPreferredSize(new Dimension(0, headerHeight));
        this.getTableHeader().setDefaultRenderer(new headerCellRender());
        this.getTableHeader().setBackground(new Color(37,54,74));
    }
    
    class headerCellRender extends DefaultTableCellRenderer{

        public headerCellRender() {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          // A fresh label is built for each header cell, with header colours and font read at
          // paint time, so the header setters take effect on the next repaint. Selection and focus
          // are ignored, and the text gets 5 pixels of left padding.
          JLabel header = new JLabel(value.toString());
          header.setOpaque(true);
          header.setForeground(headerForeground);
          header.setBackground(headerBackground);
          header.setFont(headerFont);
          header.setBorder(new EmptyBorder(new Insets(0, 5, 0, 0)));
          return header; 
        }
    }
       
    @Override
    public void tableChanged(TableModelEvent e){
     // Events covering all columns or the header row carry negative indexes and are passed
     // straight to JTable; for a cell update only the first row is checked. Plain values are
     // reported with isUserChange false before JTable processes the change.
     int col =  e.getColumn();
     int row = e.getFirstRow();
     if(col >= 0 && row >= 0 ) {
        boolean autoCell = this.getModel().getValueAt(row,col) instanceof AutoColumnEditor.CellData;
        if (!autoCell) {
            fireAutoEvent(this.getModel().getValueAt(row,col).toString() , false, autoCell,row,col);
        }
     }
     super.tableChanged(e);
    }
    
    private void keyEvent() {
       ActionMap am = getActionMap();
       // Looks up the action names already bound to these keys while the table or its editor has
       // focus, and replaces the actions under those names. This swaps the table's own Tab, arrow
       // and Enter handling for keyFocusEvent, with codes 0 Tab, 1 Up, 2 Down and 3 Enter.
       InputMap im = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
       KeyStroke tabKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0); 
       KeyStroke upKey = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
       KeyStroke downKey = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
       KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0); 
       am.put(im.get(tabKey), new AbstractAction(){
           @Override
           public void actionPerformed(ActionEvent e) {
             keyFocusEvent(0);
           }
       });
       am.put(im.get(upKey), new AbstractAction(){
           @Override
           public void actionPerformed(ActionEvent e) {
            keyFocusEvent(1);
           }
       });
       am.put(im.get(downKey), new AbstractAction(){
           @Override
           public void actionPerformed(ActionEvent e) {
             keyFocusEvent(2);
           }
       });
       am.put(im.get(enter), new AbstractAction(){
           @Override
           public void actionPerformed(ActionEvent e) {
              keyFocusEvent(3);
           }
       });
    }
    
    private void keyFocusEvent(int key) {
     DefaultTableModel tableModel = (DefaultTableModel) getModel();
     int row = getSelectedRow();
     int col = getSelectedColumn();
     int curRow = row;
     int curCol = col;
     int colCount = tableModel.getColumnCount();
     int rowCount = tableModel.getRowCount();
     // While an auto column is being edited, no move happens if its popup is open, its text is
     // blank or its field value is blank, so a value must be picked first.
     boolean isAutoCol = getCellEditor() instanceof AutoColumnEditor;
     if (isAutoCol)  {
      AutoColumnEditor editer = (AutoColumnEditor) getCellEditor();
      if (editer.isPopupShow() || 
           editer.getText().trim().equals("") ||
           editer.getDataValue().getFieldValue().trim().equals("")) return;
     }
     // Computed for the current row before moving; Tab and Enter use it to decide whether they may
     // leave the last column.
     boolean dataRowNull = rowHasNullData(row, colCount);
     switch (key) {
         case 0:
         case 3:
             // Tab and Enter step right. From the last column they wrap to column 0 of the next
             // row only when the current row is complete; otherwise col stays put and the early
             // return below ends the call. Example: with 3 columns, cell (1,2) and a complete row
             // give (2,0).
             if (col == colCount-1 && dataRowNull == false ) {
                row++; col = 0;
             } else if (col < colCount-1) {
                col++;
             }
             break;
         case 1:
             if (row > 0 ) {
                row--;
             }
             break;
         case 2:
             // Down stays inside existing rows and does nothing in an auto column, so only Tab and
             // Enter can create rows here.
             if (!isAutoCol) {
               if (row < rowCount -1) {
                  row++;
               }
             }
             break;
         default:
             break;
     }
     // No movement means nothing to refocus, e.g. Up on row 0.
     if (curCol == col && curRow == row) return;
     // Moving past the last row appends a row of colCount nulls and reports it. Continuing the
     // example with 2 rows, row 2 is appended and listeners get newRow 2 and lastRow 1.
     if (row >= rowCount) {
        if (rowHasNullData(row - 1 , colCount)) return;
        Object obj[] = new Object[colCount];
        tableModel.addRow(obj);
        fireAddNewRowEvent(row , row - 1);
     }
     // The target may not be editable, in which case setNextCellFocus searches onward from it.
     setNextCellFocus(row, col , colCount);
    }
    
    /**
     * If the target is not editable, the search moves right, wrapping to column 0 of the next row.
     * Past the last row it appends a row unless the last row has empty required cells, in which
     * case it stops without focusing anything.
     */
    private void setNextCellFocus(int row , int col , int colCount) {
     if (!this.isCellEditable(row, col)) {
     int nextCol = col;
     int nextRow = row;
     DefaultTableModel tableModel = (DefaultTableModel) this.getModel();
     while (true) {
           // Checks one cell per pass. E.g. with 3 columns, a target (0,1) that is not editable
           // and an editable (0,2), the second pass focuses (0,2).
           if (nextCol < colCount  ) {
             if (this.isCellEditable(nextRow, nextCol)) {    
                 setCellFocus(nextRow,nextCol);
                 break;
             } else {
               nextCol++;
             }
           }
           if (nextCol >= colCount) {
              nextCol = 0;
              nextRow++;
           }
           // When the scan runs past the end, a row is appended only if the previous last row is
           // complete, and the loop then checks the new row's cells; otherwise the loop stops.
           if (nextRow >= tableModel.getRowCount()) {
              if (!rowHasNullData(nextRow - 1 , colCount)) {
                Object obj[] = new Object[colCount];
                tableModel.addRow(obj); 
                fireAddNewRowEvent(nextRow,nextRow -1);
              } else break;
           }
         }
     }else setCellFocus(row,col);
    }
    
    /**
     * Turns on cell selection, moves the selection to the cell, starts editing it and gives
     * keyboard focus to the editor. For an auto column, that focus runs the listener from
     * setAutoColumn, which loads its CellData.
     */
    public void setCellFocus(int row , int col) {
      this.setCellSelectionEnabled(true);
      this.changeSelection(row, col, false, false);
      this.editCellAt(row, col);
      this.getEditorComponent().requestFocus();
    }
   
    /**
     * Returns true when any column not marked as allowing null holds null or blank text. A null
     * model value still counts as filled when it is the cell being edited and its JTextField
     * editor has non-blank text, since that edit is not yet committed. Example: with row
     * ["a", " ", null] and column 2 allowed null, column 1 makes it true.
     */
    private boolean rowHasNullData(int row , int colCount) {
       DefaultTableModel tableModel = (DefaultTableModel) this.getModel();
       boolean nullDataRow = false ;
       for (int i = 0 ; i <= colCount-1 ; i++ ) {
             if (this.isColumnAllowNull(i) == false) {
               if (tableModel.getValueAt(row ,i) == null) {
                   if (this.getEditingRow() == row && this.getEditingColumn() == i && this.getEditorComponent() instanceof JTextField){
                        JTextField editor = (JTextField)this.getEditorComponent();
                        String value = editor.getText();
                        if (value == null || value.trim().equals("")) {
                            nullDataRow = true;
                            break;
                        }  
                   } else {
                     nullDataRow = true;
                     break;                   
                   }
               } else {
                 String value =tableModel.getValueAt(row ,i).toString();
                 if (value.trim().equals("")) {
                    nullDataRow = true;
                    break;
                 }
               }
             }
       }
       return nullDataRow;
    }
    
    private boolean isColumnAllowNull(int col) {
        return listColumnNull.contains(col);
    }
    
}
