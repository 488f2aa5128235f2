/*
 * Provides a Swing text field, built on JPasswordField, that paints its own rounded background,
 * border, side icons and placeholder, and filters or reformats its text according to the selected
 * textTypeEnum. Key events go through settingEvent: for most types each non-control key runs
 * textChangeEvent, which caps the length and applies the type's filter, while AUTOCOMPLETE sends
 * key releases to textfieldKeyEvent, which filters a popup table and moves its selection. The
 * popup gets its headers from addFiledColum and its rows from loadData. Choosing a row with Enter,
 * Tab or a double click sets the shown text from the display column and fieldValue from the field
 * column, then notifies the listeners added with addValueChangedListener. When the field loses
 * focus, the text is reset to the display value of fieldValue, so only chosen values stay shown.
 */
package com.norvanex.scontrols;

import com.norvanex.DTO.columnInfo;
import com.norvanex.event.AutoCompleteEvent;
import com.norvanex.event.AutoEvent;
import com.norvanex.popupAuto.tableShow;
import com.norvanex.util.NonUnicodeConvert;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.RowFilter;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.border.AbstractBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.table.TableStringConverter;

/**
 * JPasswordField is the base so setEchoChar can switch between hidden and plain text; getTextValue
 * reads the content through getPassword.
 */
public class STextField extends JPasswordField {

    //#region code khai báo
    private int textPaddingL;
    /**
     * textPaddingL and textPaddingR are recomputed on each paintComponent call from the icon
     * widths and become the border's side insets, so the text starts past the icons.
     */
    private int textPaddingR;
    private textTypeEnum textType;
    /**
     * Enforced through textChangeEvent by checkTextLength, or by textNumberFormat for
     * NUMBER_FORMAT, where only digits count. AUTOCOMPLETE text never passes through
     * textChangeEvent and is not capped. Default 4000.
     */
    private int maxCharLen;// độ dài tối đa
    private Color S_BgColor;
    private boolean drawborder;
    private int S_radius;
    private Color S_borderColor;
    private Icon iconLeft;
    private Icon iconRight;
    private int iconLeftPadding;
    private int iconRightPadding;
    private String placeholderText;
    private Font placeholderFont;
    private Color placeholderForeGround;

    /**
     * NUMBER keeps digits, NUMBER_FORMAT keeps digits and adds grouping commas, ID keeps ASCII
     * letters and digits, EMAIL goes through getEmailPart, PASSWORD only changes the echo
     * character, and AUTOCOMPLETE drives the popup table; NORMAL only has its length capped.
     */
    public enum textTypeEnum {
        NORMAL,
        NUMBER_FORMAT,
        NUMBER,
        EMAIL,
        ID,
        PASSWORD,
        AUTOCOMPLETE
    }
    /**
     * Strips every non-digit, so signs, grouping commas and decimal points all disappear:
     * "-1,234.5" becomes "12345".
     */
    private String regexReplaceNumber = "[^\\d]";
    /**
     * Removes each run of characters outside ASCII letters and digits, for example "ab-12 c"
     * becomes "ab12c".
     */
    private String regexReplaceID = "[^a-zA-Z0-9]+";

    /**
     * Read only while painting, and setting it does not repaint by itself. focusGained clears it.
     */
    private boolean error;
    private Icon errorIcon;
    private Color errorBackground;
    private Color errorBorder;
    /**
     * Only stored here; it becomes the echo character when sets_textType(PASSWORD) runs, so set it
     * before switching to PASSWORD.
     */
    private char passwordChar;
    private boolean copyPasteEnable;

    private Color colorTextHightLight;
    private Color rowSelectColor;

    /**
     * Both hold result-set field names, compared with columnInfo.getFieldName, not header titles.
     * displayColum selects the column whose value is shown as text, and fieldColum the one whose
     * value goes into fieldValue.
     */
    private String displayColum;
    private String fieldColum;

    /**
     * Key of the chosen popup row, or "" when nothing is chosen. Several methods call equals on it
     * directly, so it must not become null.
     */
    public String fieldValue;

    /**
     * The look-and-feel handler captured at construction, restored when copy and paste are enabled
     * again.
     */
    private TransferHandler defaultTrans;

    private JPopupMenu dropdown;
    /**
     * Keyed by the header title given to addFiledColum, the same string the table model uses as
     * its column name; loadData and getTableSelectedData use it to get a model column's field
     * name.
     */
    HashMap<String, columnInfo> listHeader = new HashMap<>();
    private DefaultTableModel tableModel;
    /**
     * Filters the rows shown in the popup; the table's row indices and counts are view indices
     * after this filter.
     */
    private TableRowSorter<DefaultTableModel> sorter;
    private tableShow table;

    /**
     * Listeners run in the order they were added; each receives its own AutoEvent.
     */
    private List<AutoCompleteEvent> listEvent;

    public Color getColorTextHightLight() {
        return colorTextHightLight;
    }

    /**
     * Only stores the color; unlike sets_ColorTextHightLight it does not pass the color to the
     * table, which keeps the value given in settingTable.
     */
    public void setColorTextHightLight(Color colorTextHightLight) {
        this.colorTextHightLight = colorTextHightLight;
    }

    public Color gets_RowSelectColor() {
        return rowSelectColor;
    }

    /**
     * Forwarded to the table at once, so the change shows on the next table repaint.
     */
    public void sets_RowSelectColor(Color rowSelectColor) {
        this.rowSelectColor = rowSelectColor;
        table.setSelectRowColor(rowSelectColor);
    }

    public Color gets_ColorTextHightLight() {
        return colorTextHightLight;
    }

    public void sets_ColorTextHightLight(Color colorTextHightLight) {
        this.colorTextHightLight = colorTextHightLight;
        table.setColorTextHightLight(colorTextHightLight);
    }

    public String gets_DisplayColum() {
        return displayColum;
    }

    public void sets_DisplayColum(String displayColum) {
        this.displayColum = displayColum;
    }

    public String gets_FieldColum() {
        return fieldColum;
    }

    public void sets_FieldColum(String fieldColum) {
        this.fieldColum = fieldColum;
    }

    public boolean gets_CopyPasteEnable() {
        return copyPasteEnable;
    }

    public void sets_CopyPasteEnable(boolean copyPasteEnable) {
        this.copyPasteEnable = copyPasteEnable;
        // A null TransferHandler turns off the component's clipboard cut, copy and paste and its
        // drag-and-drop; true puts back the handler saved in setDefaultValue.
        setTransferHandler(copyPasteEnable ? defaultTrans : null);
    }

    public boolean gets_error() {
        return error;
    }

    /**
     * Callers need to repaint for the new state to show.
     */
    public void sets_error(boolean error) {
        this.error = error;
    }

    public Icon gets_errorIcon() {
        return errorIcon;
    }

    public void sets_errorIcon(Icon errorIcon) {
        this.errorIcon = errorIcon;
    }

    public Color gets_errorBackground() {
        return errorBackground;
    }

    public void sets_errorBackground(Color errorBackground) {
        this.errorBackground = errorBackground;
    }

    public Color gets_errorBorder() {
        return errorBorder;
    }

    public void sets_errorBorder(Color errorBorder) {
        this.errorBorder = errorBorder;
    }

    public char gets_passwordChar() {
        return passwordChar;
    }

    public void sets_passwordChar(char passwordChar) {
        this.passwordChar = passwordChar;
    }

    public textTypeEnum gets_textType() {
        return textType;
    }

    /**
     * Existing text is not reformatted here; the new type's rules apply at the next key event or
     * setTextValue. A zero echo character shows text in plain form.
     */
    public void sets_textType(textTypeEnum textType) {
        if (textType == textTypeEnum.PASSWORD) {
            setEchoChar(passwordChar);
        } else {
            setEchoChar((char) 0);
        }
        this.textType = textType;
    }

    public int gets_maxTextLength() {
        return maxCharLen;
    }

    /**
     * Text already longer than the new limit is cut only at the next textChangeEvent.
     */
    public void sets_maxTextLength(int maxCharLen) {
        this.maxCharLen = maxCharLen;
    }

    public Color gets_placeholderForeGround() {
        return placeholderForeGround;
    }

    public void sets_placeholderForeGround(Color placeholderForeGround) {
        this.placeholderForeGround = placeholderForeGround;
    }

    public Font gets_placeholderFont() {
        return placeholderFont;
    }

    public void sets_placeholderFont(Font placeholderFont) {
        this.placeholderFont = placeholderFont;
    }

    public String gets_placeholder() {
        return placeholderText;
    }

    public void sets_placeholder(String placeholder) {
        this.placeholderText = placeholder;
    }

    public Icon gets_iconRight() {
        return iconRight;
    }

    public void sets_iconRight(Icon iconRight) {
        this.iconRight = iconRight;
    }

    public int gets_iconRightPadding() {
        return iconRightPadding;
    }

    public void sets_iconRightPadding(int iconRightPadding) {
        this.iconRightPadding = iconRightPadding;
    }

    public int gets_iconLeftPadding() {
        return iconLeftPadding;
    }

    public void sets_iconLeftPadding(int iconLeftPadding) {
        this.iconLeftPadding = iconLeftPadding;
    }

    public Icon gets_iconLeft() {
        return iconLeft;
    }

    public void sets_iconLeft(Icon IconLeft) {
        this.iconLeft = IconLeft;
    }

    public boolean gets_drawborder() {
        return drawborder;
    }

    public void sets_drawborder(boolean drawborder) {
        this.drawborder = drawborder;
    }

    public Color gets_BgColor() {
        return S_BgColor;
    }

    public void sets_BgColor(Color S_BgColor) {
        this.S_BgColor = S_BgColor;
    }

    public int gets_radius() {
        return S_radius;
    }

    public void sets_radius(int S_radius) {
        this.S_radius = S_radius;
    }

    public Color gets_borderColor() {
        return S_borderColor;
    }

    public void sets_borderColor(Color S_borderColor) {
        this.S_borderColor = S_borderColor;
    }
    //#endregion

    public STextField() {
        // setDefaultValue must run first because it builds the popup table that the listeners and
        // the table setters use.
        setDefaultValue();
        settingEvent();

    }

    //lấy giá trị lưu trong textbox
    public String getTextValue() {
        // For the number types the separators are removed, so a field showing "1,234" returns
        // "1234".
        String value = String.valueOf(getPassword());
        if (this.textType == textTypeEnum.NUMBER || this.textType == textTypeEnum.NUMBER_FORMAT) {
            value = value.replaceAll(regexReplaceNumber, "");
        }
        return value;
    }

    /**
     * In AUTOCOMPLETE mode the call is ignored; otherwise textChangeEvent runs, so the value is
     * filtered like typed input, for example "1234" shows as "1,234" in NUMBER_FORMAT.
     */
    public void setTextValue(String value) {
        if (this.textType != textTypeEnum.AUTOCOMPLETE) {
            setText(value);
            textChangeEvent();
        }
    }

    /**
     * The value is kept only when a loaded row maps it to a non-empty display text. Listeners are
     * then told with isUser false; an unknown value leaves fieldValue unchanged, and no event
     * fires.
     */
    public void setFieldValue(String value) {
        if (this.textType == textTypeEnum.AUTOCOMPLETE) {
            String display = getDisPlayValueFromFiled(value);
            if (!display.equals("")) {
                fieldValue = value;
                setText(display);
                fireEvent(fieldValue, false);
            }
        }
    }

    //lấy giá trị field trong sql
    public String getFieldValue() {
        return this.fieldValue;
    }

    /**
     * Events fire only from fireEvent, after a popup choice or setFieldValue.
     */
    public void addValueChangedListener(AutoCompleteEvent evt) {
        listEvent.add(evt);
    }

    /**
     * The popup's width is the sum of all registered column widths, with a fixed height of 150.
     * With columns of 80 and 120, the viewport is 200 wide. Reusing a title replaces its
     * listHeader entry, but the model still gains another column of that name.
     */
    public void addFiledColum(String name, String fieldName, int columnSize) {
        columnInfo columInfo = new columnInfo(name, fieldName, columnSize);
        listHeader.put(name, columInfo);

        int width = getColumnsSize();
        table.setPreferredScrollableViewportSize(new Dimension(width, 150));
        table.setSize(width, 150);

        tableModel.addColumn(name);

        //set lại width cho các column
        TableColumnModel columnModel = table.getColumnModel();
        // Every column except the last is locked to its width through equal min and max values;
        // the last one stays free to fill the rest of the viewport.
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            if (i != columnModel.getColumnCount() - 1) {
                String columnName = table.getColumnName(i);
                for (columnInfo colInfo : listHeader.values()) {
                    if (colInfo.getName().equals(columnName)) {
                        columnModel.getColumn(i).setMaxWidth(colInfo.getWidth());
                        columnModel.getColumn(i).setMinWidth(colInfo.getWidth());
                        break;
                    }
                }
            }
        }
    }

    // load dữ liệu từ resultset vào Jtable
    public void loadData(ResultSet rs) throws SQLException {
        //xóa các data đã thêm của table trước đó
        tableModel.setRowCount(0);
        //lấy các column
        int columCount = tableModel.getColumnCount();
        //lấy metadata của resultset
        ResultSetMetaData rsmd = rs.getMetaData();
        //lấy các column của rs
        int columRsCount = rsmd.getColumnCount();
        //duyệt resultset
        while (rs.next()) {
            //tạo 1 mảng object với số lượng column bằng số lượng column của bảng
            Object[] row = new Object[columCount];
            //duyệt số lượng các column của model để add các row vào
            for (int i = 0; i < columCount; i++) {
                //lấy tên field của column head
                String fieldName = listHeader.get(tableModel.getColumnName(i)).getFieldName();
                //duyệt từng column của resultset
                for (int y = 1; y <= columRsCount; y++) {
                    //nếu tên field của column của resultset giống với tên field của model
                    if (fieldName.equals(rsmd.getColumnName(y))) {
                        //lấy giá trị của field từ resultset thêm vào row
                        row[i] = rs.getString(fieldName);
                        // The first result-set column whose name equals the field name fills the
                        // cell; a model column with no match stays null. Old rows are dropped
                        // first, and every model column must have been added through
                        // addFiledColum, because its listHeader entry is read.
                        break;
                    }
                }
            }
            //add vào table
            tableModel.addRow(row);
        }
    }

    /**
     * isShowing is false until the popup is actually on screen, unlike the isVisible checks used
     * elsewhere.
     */
    public boolean isPopupShow() {
        return dropdown.isShowing();
    }

    //clean table và list header
    public void cleanColum() {
        // Afterwards loadData builds rows with no columns until addFiledColum is called again; the
        // popup keeps its last viewport size.
        tableModel.setRowCount(0);
        tableModel.setColumnCount(0);
        listHeader.clear();
    }

    /**
     * keyPressed runs before the typed character enters the document and keyReleased after it, so
     * textChangeEvent runs again once the character is in place.
     */
    private void settingEvent() {
        addKeyListener(new KeyListener() {
            @Override
            public void keyPressed(KeyEvent e) {
                // In AUTOCOMPLETE mode only keyReleased reacts, so each key is handled once.
                if (textType == textTypeEnum.AUTOCOMPLETE) {
                    return;
                }
                if (!checkKeyControls(e)) {
                    textChangeEvent();
                }
            }

            @Override
            public void keyTyped(KeyEvent e) {
                if (textType == textTypeEnum.AUTOCOMPLETE) {
                    return;
                }
                // KEY_TYPED events always report VK_UNDEFINED as key code, so checkKeyControls is
                // false here and every typed character, Backspace included, triggers
                // textChangeEvent.
                if (!checkKeyControls(e)) {
                    textChangeEvent();
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
                // Focus traversal is disabled while the popup shows, so Tab also arrives here and
                // can choose a row.
                if (textType == textTypeEnum.AUTOCOMPLETE) {
                    textfieldKeyEvent(e.getKeyCode());
                    return;
                }
                if (!checkKeyControls(e)) {
                    textChangeEvent();
                }
            }
        });

        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // Focus clears the error state, and the error background and icon go away at the
                // next repaint.
                sets_error(false);
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (textType != textTypeEnum.AUTOCOMPLETE) {
                    return;
                }
                // The popup being hidden or the table not being focusable means the focus did not
                // go into the popup, so the text is reset to the chosen value.
                ActionListener checkTableFocus = evt -> {
                    if (!table.isFocusable() || !isPopupShow()) {
                        textFieldLostFocusEvent();
                    }
                };
                // A 10 ms single-shot Swing timer runs the check later on the event thread, after
                // the focus change has been handled.
                Timer timeCheck = new Timer(10, checkTableFocus);
                timeCheck.setRepeats(false);
                timeCheck.start();
            }
        });
    }

    //lấy tổng width của các column table
    private int getColumnsSize() {
        // An empty listHeader gives 0.
        return listHeader.values().stream().map(column -> column.getWidth()).reduce(0, Integer::sum);
    }

    //lấy display từ giá trị field
    public String getDisPlayValueFromFiled(String fieldValue) {
        // Finds the header titles that map to displayColum and fieldColum, turns them into model
        // indices, then scans the rows for a field cell equal to the argument, with both sides
        // trimmed.
        String columDisplay = "";
        String columField = "";

        String displayValue = "";

        int columnDisplayIndex = -1;
        int columnFieldIndex = -1;
        //check nếu giá trị field rỗng thì bỏ qua
        if (fieldValue.trim().isEmpty()) {
            // Blank or whitespace-only input returns "" and leaves fieldValue and the text
            // untouched.
            return "";
        }
        // If several headers share a field name, the last one seen in the HashMap's iteration
        // wins.
        for (columnInfo column : listHeader.values()) {//tìm tên cột của field hiển thị và lưu
            if (column.getFieldName().equals(displayColum)) {
                columDisplay = column.getName();
            }
            if (column.getFieldName().equals(fieldColum)) {
                columField = column.getName();
            }
        }
        //duyệt từng column và lấy column index của field hiển thị và field lưu
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            // The first model column with the title is used, even when the title appears more than
            // once.
            if (columnDisplayIndex < 0 && tableModel.getColumnName(i).equals(columDisplay)) {
                columnDisplayIndex = i;
            }
            if (columnFieldIndex < 0 && tableModel.getColumnName(i).equals(columField)) {
                columnFieldIndex = i;
            }
        }

        if (columnDisplayIndex >= 0 && columnFieldIndex >= 0) {//nếu tồn tại column
            for (int i = 0; i < tableModel.getRowCount(); i++) {//duyệt các row
                //lấy giá trị field so sánh với giá trị nhập
                if (Objects.toString(tableModel.getValueAt(i, columnFieldIndex), "").trim().equals(fieldValue.trim())) {
                    // There is no break, so when several rows match, the last one decides the
                    // returned display. The text is set for each match.
                    displayValue = Objects.toString(tableModel.getValueAt(i, columnDisplayIndex), "");
                    setText(displayValue);
                }
            }
        } else {//ngược lại clear value chuẩn bị trả về rỗng
            // Either configured field missing from the columns clears fieldValue and gives "".
            this.fieldValue = "";
        }
        // No matching row returns "" without changing fieldValue or the text.
        return displayValue;
    }

    //nếu mất focus thì ẩn popup và hiển thị lại value
    private void textFieldLostFocusEvent() {
        //nếu popup đang hiện
        if (dropdown.isVisible()) {
            //thì ẩn popup
            showPopup(false);
        }
        // Any typed text that was never chosen is discarded here: an empty fieldValue blanks the
        // field, and otherwise the text goes back to the display value found for fieldValue.
        if (this.fieldValue.equals("")) {
            //nếu không có field trong popup thì clear textfield
            setText("");
        } else {
            //ngược lại lấy display từ field
            setText(getDisPlayValueFromFiled(this.fieldValue));
        }
    }

    //hiện hoặc ẩn popup
    private void showPopup(boolean show) {
        // The popup opens just below the field. While it is shown, focus traversal keys are turned
        // off so that Tab is delivered as a key event and picks a row instead of moving focus.
        if (show) {
            //nếu chưa show
            if (!dropdown.isShowing()) {
                //thì show lên vị trí textfield
                dropdown.show(this, 0, this.getHeight());
            }
        } else {
            //ngược lại thì ẩn popup
            dropdown.setVisible(show);
        }
        //nếu show hiện popup thì khi ấn tab không thay đổi focus, ngược lại set lại focus khi ẩn
        setFocusTraversalKeysEnabled(!(show));
    }

    //khởi tạo giá trị defaul
    private void setDefaultValue() {
        // These defaults are set before the look-and-feel border from updateUI is replaced during
        // paint.
        this.S_BgColor = Color.white;
        this.drawborder = true;
        // A radius of 30 with the default height of 30 gives fully rounded ends.
        this.S_radius = 30;
        this.S_borderColor = new Color(102, 102, 102);

        this.iconLeftPadding = 5;
        this.iconRightPadding = 5;

        this.placeholderFont = new Font("Tahoma", Font.ITALIC, 12);
        this.placeholderForeGround = new Color(102, 102, 102);

        this.textType = textTypeEnum.NORMAL;
        this.maxCharLen = 4000;

        this.passwordChar = '•';
        // Echo character 0 shows the text in plain form, matching the NORMAL default type.
        setEchoChar((char) 0);

        this.error = false;
        this.errorBackground = new Color(25, 25, 25);
        this.errorBorder = new Color(25, 25, 25);
        // This preferred height of 30 is the one the radius and placeholder centering are sized
        // for.
        this.setPreferredSize(new Dimension(200, 30));

        this.copyPasteEnable = true;
        // Captured before anything changes the transfer handler, so sets_CopyPasteEnable(true) can
        // put it back.
        this.defaultTrans = getTransferHandler();

        listEvent = new ArrayList<>();

        //settingpopup
        this.colorTextHightLight = new Color(255, 207, 51);
        this.rowSelectColor = new Color(220, 220, 220);
        // Starts as "" rather than null, because fieldValue.equals is called without a null check.
        this.fieldValue = "";
        // Runs last because it reads colorTextHightLight and rowSelectColor, set just above.
        settingTable();
    }

    //khởi tạo table
    private void settingTable() {
        // One popup and table are built per field and reused each time the popup opens.
        dropdown = new JPopupMenu();
        dropdown.setBorder(new EmptyBorder(0, 0, 0, 0));
        // The popup itself is marked not focusable.
        dropdown.setFocusable(false);
        //tạo table
        table = new tableShow();
        //tạo model cho table
        this.tableModel = (DefaultTableModel) table.getModel();

        sorter = new TableRowSorter<>(tableModel);
        // Cell text passes through NonUnicodeConvert.removeAccent and lowercasing, the same steps
        // applied to the typed text before filtering, so both sides are compared in one form. The
        // filter is a quoted pattern tested with find on every column, so a match anywhere in any
        // cell keeps the row.
        sorter.setStringConverter(new TableStringConverter() {
            public String toString(TableModel model, int row, int column) {
                return NonUnicodeConvert.removeAccent(Objects.toString(model.getValueAt(row, column), "")).toLowerCase();
            }
        });

        // With the sorter attached, selection and getValueAt use view rows of the filtered list.
        table.setRowSorter(sorter);

        table.setFillsViewportHeight(true);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        // A fixed row height of 25 keeps the viewport height of 150 at six rows.
        table.setRowHeight(25);

        table.setColorTextHightLight(colorTextHightLight);
        table.setSelectRowColor(rowSelectColor);

        // The table listeners are attached before the table is wrapped in a scroll pane and added
        // to the popup.
        addTableEvent();
        //thêm table vào dropdown
        dropdown.add(new JScrollPane(table));
    }

    //thêm sự kiên cho table editor
    private void addTableEvent() {
        //sự kiện table editor
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {

                // Enter and Tab pressed while the table has focus choose the selected row, the
                // same as in textfieldKeyEvent.
                tableKeyEvent(e);
            }
        });

        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a left-button double click chooses a row; a single click just moves the
                // selection.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    if (e.getClickCount() >= 2) {
                        getTableSelectedData();
                        showPopup(false);
                    }
                }
            }
        });
    }

    //sự kiện table editor
    private void tableKeyEvent(KeyEvent e) {
        //nếu ấn tab hoặc enter
        if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER) {
            //hàm lấy data được chọn cho textfield
            getTableSelectedData();
            //ẩn popup
            showPopup(false);
        }
    }

    //lấy data được chọn
    private void getTableSelectedData() {
        //nếu table có row được select
        if (table.getSelectedRow() >= 0) {
            //duyệt column
            for (int i = 0; i < tableModel.getColumnCount(); i++) {
                //lấy tên field của header theo column
                String headerName = listHeader.get(tableModel.getColumnName(i)).getFieldName();
                //nếu tên field của header bằng tên field display
                if (headerName.equals(displayColum)) {
                    //lấy data theo column và row đang chọn
                    setText(Objects.toString(table.getValueAt(table.getSelectedRow(), i), ""));
                } else if (headerName.equals(fieldColum)) {//nếu tên field của header bằng tên field field
                    //lấy data theo column và row đang chọn lưu vào field value
                    fieldValue = Objects.toString(table.getValueAt(table.getSelectedRow(), i), "");
                }
            }
        } else {
            //nếu ngược lại(không được chọn table) thì clear field value và textfield
            fieldValue = "";
            // Choosing with no selected row clears both the text and fieldValue, and no event
            // fires because fieldValue is then empty.
            setText("");
        }
        //nếu có field value
        if (!fieldValue.equals("")) {
            //bắn sự kiện value change
            fireEvent(fieldValue, true);
        }
    }

    //bắn sự kiện
    private void fireEvent(String value, boolean isUser) {
        // Each listener gets a fresh AutoEvent with the same value and isUser flag.
        listEvent.forEach(event -> {
            AutoEvent eventInfo = new AutoEvent(value, isUser, true, -1, -1);
            event.OnValueChanged(eventInfo);
        });
    }

    //lọc table, chọn row đầu và hiện popup nếu có text, ngược lại ẩn popup
    private void setPopupStatus(String text) {
        // Empty text hides the popup without changing the filter, so it keeps the previous filter.
        if (text.length() > 0) {
            filterTable(text);
            selectFirstRow();
            showPopup(true);
        } else {
            showPopup(false);
        }
    }

    //set row 1 là select
    private void selectFirstRow() {
        // Row 0 is the first visible row after filtering; with no visible rows, nothing is
        // selected.
        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
    }

    //sự kiện text field
    private void textfieldKeyEvent(int keyCode) {
        // Runs on key release, so getTextValue already contains the typed character.
        switch (keyCode) {
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_TAB:
                // Only an open popup is chosen from: the key that moved focus here keeps the value.
                if (isPopupShow()) {
                    getTableSelectedData();
                    showPopup(false);
                }
                break;
            // Up never filters; it only moves the selection and opens the popup if needed.
            case KeyEvent.VK_UP:
                setTableRowSelect(false);
                break;
            case KeyEvent.VK_DOWN:
                //nếu giá trị nhập là rỗng hoặc popup ko hiện
                if (getTextValue().length() <= 0 && !table.isShowing()) {
                    // Down on an empty field opens the popup with every loaded row.
                    filterTable("");
                    // filterTable("") sets a null filter, which shows all rows.
                    selectFirstRow();
                    showPopup(true);
                } else {//ngược lại
                    // Down on non-empty text or with the popup showing highlights the text and
                    // moves the selection one row down.
                    table.setHighLightValue(getTextValue());
                    setTableRowSelect(true);//set select row
                }
                break;
            // Any other key, including Backspace, highlights and filters by the current text,
            // opens the popup, and selects its first visible row; a field emptied by the key
            // closes the popup.
            default:
                table.setHighLightValue(getTextValue());
                setPopupStatus(getTextValue());
                break;
        }
    }

    //set row select for table
    private void setTableRowSelect(boolean down) {
        // Arrow keys open a hidden popup before moving the selection.
        if (!dropdown.isVisible()) {
            showPopup(true);
        }
        // With no visible rows, the selection is left as it is.
        if (table.getRowCount() == 0) {
            return;
        }
        int nextRow;
        if (down) {
            // Moving wraps at both ends: with 5 rows, Down from row 4 goes to 0 and Up from 0 goes
            // to 4. With no selection (-1), Down gives 0 and Up gives -2, which wraps to 4.
            nextRow = (table.getSelectedRow() + 1);
            if (nextRow >= table.getRowCount()) {
                nextRow = 0;
            }
        } else {
            nextRow = (table.getSelectedRow() - 1);
            if (nextRow < 0) {
                nextRow = table.getRowCount() - 1;
            }
        }
        table.setRowSelectionInterval(nextRow, nextRow);
        // Scrolls the scroll pane so the newly selected row is in view.
        table.scrollRectToVisible(table.getCellRect(nextRow, 0, true));
    }

    //filter data for table for auto complete
    private void filterTable(String text) {
        //giản đồ(regex) lọc phần từ table
        RowFilter<DefaultTableModel, Object> rf = null;
        //nếu độ dài chuỗi lọc lớn hơn 0
        if (text.length() > 0) {
            //set giản đồ lọc rowfilter; quoted, so the typed text matches literally
            rf = RowFilter.regexFilter(Pattern.quote(NonUnicodeConvert.removeAccent(text).toLowerCase()));
        }
        //set giản đồ cho rowsoter của table

        sorter.setRowFilter(rf);
    }

    /**
     * The argument is ignored and the background is set fully transparent, so the base class
     * paints no solid fill. The visible fill comes from S_BgColor or errorBackground in
     * paintComponent.
     */
    @Override
    public void setBackground(Color bg) {
        super.setBackground(new Color(255, 255, 255, 0));
    }

    @Override
    protected void paintComponent(Graphics g) {
        // updateUI sets the field non-opaque, so this custom drawing runs unless a caller makes it
        // opaque again.
        if (!isOpaque()) {
            //vẽ texbox
            this.textPaddingL = iconLeft != null ? iconLeft.getIconWidth() + iconLeftPadding + 5 : 10;
            this.textPaddingR = iconRight != null ? iconRight.getIconWidth() + iconRightPadding + 5 : 5;
            //setborder theo khoảng trắng của icon
            setBorder(new RoundedCornerBorderTextBox(textPaddingL, textPaddingR));

            // A copy of the Graphics is used so the antialiasing, paint and font changes don't
            // reach super.paintComponent; it is disposed below.
            Graphics2D g2 = (Graphics2D) g.create();

            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // The shape is inset by one pixel so the stroked border's right and bottom edges stay
            // inside the component.
            Shape border = new RoundRectangle2D.Double(0, 0, getWidth() - 1, getHeight() - 1, S_radius, S_radius);

            if (error) {
                //set backgroup color khi bị lỗi
                g2.setPaint(errorBackground);
            } else {
                //set backgroup color khi bình thướng
                g2.setPaint(S_BgColor);
            }

            // The fill is the rounded shape cut to the component's bounds, so the corners outside
            // the radius stay transparent.
            Area corner = new Area(new Rectangle2D.Double(0, 0, getWidth() - 1, getHeight() - 1));

            corner.intersect(new Area(border));
            //màu hiện tại lấy từ setpaint
            g2.fill(corner);
            if (iconLeft != null) {
                // Icons must be ImageIcon instances, because any other Icon type throws a
                // ClassCastException on this cast.
                ImageIcon imgIconLeft = (ImageIcon) iconLeft;
                Image img = imgIconLeft.getImage();
                // Centers the icon vertically: a 16 px image in a 30 px field is drawn at y = 15 -
                // 8 = 7.
                int yPosition = this.getHeight() / 2 - img.getHeight(null) / 2;
                //vẽ icon left
                g2.drawImage(img, iconLeftPadding, yPosition, imgIconLeft.getIconWidth(), imgIconLeft.getIconHeight(), null);
            }
            // In the error state only errorIcon is drawn on the right; iconRight is hidden even
            // when errorIcon is null.
            ImageIcon imgIcon = null;
            if (error) {
                if (errorIcon != null) {
                    //set icon error nếu lỗi
                    imgIcon = (ImageIcon) errorIcon;
                }

            } else if (iconRight != null) {
                //ngược lại set icon bình thường
                imgIcon = (ImageIcon) iconRight;
            }
            if (imgIcon != null) {
                Image img = imgIcon.getImage();
                int yPosition = this.getHeight() / 2 - img.getHeight(null) / 2;
                // The right icon's right edge sits iconRightPadding pixels from the field's right
                // edge.
                int xPosition = this.getWidth() - img.getWidth(null) - iconRightPadding;
                //vẽ icon right hoặc eror
                g2.drawImage(img, xPosition, yPosition, imgIcon.getIconWidth(), imgIcon.getIconHeight(), null);
            }

            // The placeholder is drawn only when placeholder text is set and the field is empty;
            // it starts at the same left padding as the text.
            if (checkPlaceholder()) {
                //set font for textplaceholder
                g2.setFont(placeholderFont);
                g2.setPaint(placeholderForeGround);
                //tính vị trí ascent của font để vẽ vào centerY cho đẹp
                FontMetrics fm = g2.getFontMetrics();
                int msgAscent = fm.getAscent();
                // Baseline at half the height plus half the ascent: height 30 and ascent 12 give y
                // = 15 + 6 = 21.
                int msgY = (getHeight() / 2) + (msgAscent / 2);
                //vẽ text placeholder
                g2.drawString(placeholderText, textPaddingL, msgY);
            }

            //vẽ border nếu drawborder true
            if (drawborder) {
                //set border color khi bị lỗi
                if (error) {
                    g2.setPaint(errorBorder);
                    //set border color khi bình thường
                } else {
                    g2.setPaint(S_borderColor);
                }
                // The border is drawn after the fill and icons so it stays on top.
                g2.draw(border);
            }
            g2.dispose();
        }

        // Called in both branches, so the base class always paints the text and caret over the
        // custom background.
        super.paintComponent(g);
    }

    /**
     * Provides only the text insets; the visible border is drawn by paintComponent, so paintBorder
     * does nothing.
     */
    class RoundedCornerBorderTextBox extends AbstractBorder {

        private int paddingLeft;
        private int paddingRight;

        public RoundedCornerBorderTextBox() {
            paddingLeft = 10;
            paddingRight = 5;
        }

        public RoundedCornerBorderTextBox(int paddingLeft, int paddingRight) {
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

        }

        @Override
        public Insets getBorderInsets(Component c) {
            // The 4 px top and bottom insets are fixed; only the sides follow the icon paddings.
            return new Insets(4, paddingLeft, 4, paddingRight);
        }

        @Override
        public Insets getBorderInsets(Component c, Insets insets) {
            // Fills and returns the caller's Insets object instead of allocating a new one.
            insets.set(4, paddingLeft, 4, paddingRight);
            return insets;
        }
    }

    @Override
    public void updateUI() {
        // Also runs again on look-and-feel changes, so transparency and the default border are
        // reapplied after the UI delegate resets them.
        super.updateUI();
        setOpaque(false);
        setBorder(new RoundedCornerBorderTextBox());
    }

    private boolean checkPlaceholder() {
        // True only when placeholder text exists and getTextValue is empty; for number types, text
        // with no digits counts as empty.
        boolean returnVal = placeholderText == null || placeholderText.isEmpty() || !getTextValue().isEmpty();
        return !returnVal;
    }

    private void checkTextLength() {
        // For number types getTextValue has already removed non-digits, so the call also filters
        // them.
        String text = getTextValue();
        if (text.length() > maxCharLen) {
            text = text.substring(0, maxCharLen);
        }
        // setText runs even when nothing was cut, which puts the caret at the end; textChangeEvent
        // restores it afterwards.
        setText(text);
    }

    /**
     * Any selected text is deleted first, then the content is capped and filtered in place. The
     * caret goes back to where it was, except for NUMBER_FORMAT and ID, where it moves to the end.
     */
    private void textChangeEvent() {
        if (getSelectedText() != null) {
            replaceSelection("");
        }
        int caretPosition = getCaretPosition();
        // NUMBER_FORMAT is skipped here because textNumberFormat caps the digits before the commas
        // are added.
        if (textType != textTypeEnum.NUMBER_FORMAT) {
            checkTextLength();
        }
        switch (textType) {
            case NUMBER_FORMAT:
                textNumberFormat();
                // Inserted commas shift positions, so the old caret offset is replaced by the end
                // of the text.
                caretPosition = String.valueOf(this.getPassword()).length();
                break;
            case ID:
                textID();
                caretPosition = String.valueOf(this.getPassword()).length();
                break;
            case NUMBER:
                textNumber();
                break;
            case EMAIL:
                textEmail();
                break;
            default:
                break;
        }
        try {
            // Filtering can make the text shorter than the saved offset, and setCaretPosition then
            // throws; the exception is printed and the caret stays where setText left it.
            setCaretPosition(caretPosition);
        } catch (Exception ex) {
            System.out.println("Stextfield textChangeEvent " + textType + " " + ex);
        }
    }

    private void textNumberFormat() {
        // A whole number of any length is formatted, so there are never decimals. For example,
        // "1234567" becomes "1,234,567".
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        String text = getTextValue();

        // The digit cap applies before formatting: with maxCharLen 4, "12345" becomes "1234" and
        // is shown as "1,234".
        text = this.regexNumberText(text);

        if (text.length() > this.maxCharLen) {
            text = text.substring(0, this.maxCharLen);
        }
        // A field with no digits is set to empty, because BigInteger cannot parse "".
        if (text.isEmpty()) {
            setText(text);
        } else {
            // BigInteger avoids overflow for long inputs, so a number of any length can be
            // formatted.
            BigInteger number = new BigInteger(text);
            text = formatter.format(number);
            setText(text);
        }
    }

    private void textNumber() {
        String text = getTextValue();
        // Non-digits are removed and the caret goes back to its saved place, clamped by the catch
        // in textChangeEvent.
        setText(this.regexNumberText(text));
    }

    private String regexNumberText(String text) {
        return text.replaceAll(this.regexReplaceNumber, "");
    }

    private void textEmail() {
        String text = getTextValue();
        setText(this.getEmailPart(text));
    }

    private String getEmailPart(String text) {
        boolean hasATsign = false;
        int dotcount = 0;
        // Keeps only ASCII letters, digits, '.', '@' and '_'; spaces are removed here too, so the
        // final whitespace removal only removes blanked characters.
        text = text.replaceAll("[^\\.A-Za-z0-9@._]", "");
        char[] arrayText = text.toCharArray();
        for (int i = 0; i < arrayText.length; i++) {
            switch (arrayText[i]) {
                // Dots are allowed only after '@'; any dot in the local part is blanked.
                case '.':
                    if (hasATsign) {
                        // At most two dots after '@' are kept; the third and later ones are
                        // blanked.
                        if (dotcount < 2) {
                            dotcount++;
                        } else if (dotcount >= 2) {
                            arrayText[i] = ' ';
                        }
                        // A dot right after '@' or after another dot is blanked, although the dot
                        // count was already raised for it.
                        if ((i > 1 && arrayText[i - 1] == '.') || (i > 1 && arrayText[i - 1] == '@')) {
                            arrayText[i] = ' ';
                        }
                    } else {
                        arrayText[i] = ' ';
                    }
                    break;
                case '@':
                    if (!hasATsign) {
                        // The first '@' counts only at index 6 or later, so at least six
                        // characters must come before it; an earlier '@' is dropped, and a later
                        // one can still be accepted.
                        if (i < 6) {
                            arrayText[i] = ' ';
                        } else {
                            hasATsign = true;
                        }
                    } else {
                        arrayText[i] = ' ';
                    }
                    break;
                // Underscores are kept only in the local part, never as the first character, and
                // never directly after another kept underscore.
                case '_':
                    if (hasATsign) {
                        arrayText[i] = ' ';
                        break;
                    }
                    if (i == 0) {
                        arrayText[i] = ' ';
                        break;
                    }
                    //kiem tra ky ngay trc cùng là _ thì ny lm khoảng trắng
                    if (arrayText[i - 1] == '_') {
                        // The check looks at the array as already edited, so a character blanked
                        // just before is a blank here, not '_'.
                        arrayText[i] = ' ';
                    }
                    break;
                default:
                    break;
            }
        }
        text = String.valueOf(arrayText);
        // Removes the blanks left by the rules above, so the result is shorter than the input
        // whenever a character was rejected.
        return text.replaceAll("\\s", "");
    }

    private void textID() {
        String text = getTextValue();
        // Filtering can shorten the text, so textChangeEvent then moves the caret to the end.
        text = text.replaceAll(regexReplaceID, "");
        setText(text);
    }

    /**
     * Modifier and navigation keys, and Backspace, are treated as control keys so they don't run
     * textChangeEvent on press or release. Other keys, Delete and Tab among them, still do.
     */
    private boolean checkKeyControls(KeyEvent e) {
        int key = e.getKeyCode();
        boolean isControlKey = false;
        switch (key) {
            case KeyEvent.VK_CAPS_LOCK:
            case KeyEvent.VK_SHIFT:
            case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_CONTROL:
                isControlKey = true;
                break;
            default:
                break;
        }
        return isControlKey;
    }
}
