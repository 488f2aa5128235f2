/*
 * Builds a demo window that holds one instance of each control with sample settings, and provides
 * the city data the tests share. openCities creates an in-memory H2 table and fills it from
 * CITIES, and cityField loads an AUTOCOMPLETE STextField from that table. main installs Nimbus and
 * WebLaF's managers and opens the database on the main thread. It then builds and shows the frame
 * on the event thread through invokeAndWait.
 */
package com.norvanex.example;

import com.alee.laf.WebLookAndFeel;
import com.norvanex.cellediter.AutoColumnEditor;
import com.norvanex.scontrols.SButton;
import com.norvanex.scontrols.SComboBox;
import com.norvanex.scontrols.SPagination;
import com.norvanex.scontrols.SPanel;
import com.norvanex.scontrols.SSlider;
import com.norvanex.scontrols.STabbed;
import com.norvanex.scontrols.STable;
import com.norvanex.scontrols.STableWeb;
import com.norvanex.scontrols.STextField;
import com.norvanex.scontrols.SVersion;
import com.norvanex.scontrols.test;
import com.norvanex.tableweb.TableWebItem;
import com.norvanex.tableweb.TableWebSubItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

/**
 * A host program: every control of the library in one window, with sample data from an in-memory
 * H2 table. Each event the controls fire is printed on one line.
 */
public class Example {

    /**
     * Code and name pairs, inserted in this order; the tests rely on their count of eight and on
     * the accented names to check accent-insensitive filtering.
     */
    public static final String[][] CITIES = {
        {"HN", "Hà Nội"}, {"HCM", "Hồ Chí Minh"}, {"DN", "Đà Nẵng"}, {"HP", "Hải Phòng"},
        {"CT", "Cần Thơ"}, {"HUE", "Huế"}, {"NT", "Nha Trang"}, {"DL", "Đà Lạt"}};

    public static void main(String[] args) throws Exception {
        // The look and feel is set before any component is created, because Swing components take
        // their UI delegates when they are constructed.
        UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
        WebLookAndFeel.initializeManagers();
        System.out.println("SControls " + new SVersion().version());
        // If the database cannot be opened, the SQLException ends main before any window exists.
        Connection db = openCities();
        // The UI is built on the event thread, and main waits for it; the checked SQLException
        // from loading fields is rethrown unchecked, and invokeAndWait reports it wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                JFrame frame = new JFrame("SControls " + new SVersion().version());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setContentPane(buildWindow(db));
                frame.setSize(1280, 860);
                frame.setVisible(true);
            } catch (SQLException ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    /**
     * In-memory table CITY(CODE, NAME), filled with parameterised INSERTs.
     */
    public static Connection openCities() throws SQLException {
        // An unnamed in-memory H2 database belongs to this one connection, so each call gets its
        // own fresh CITY table; the connection stays open for the caller.
        Connection db = DriverManager.getConnection("jdbc:h2:mem:");
        db.createStatement().execute("CREATE TABLE CITY(CODE VARCHAR(10), NAME VARCHAR(50))");
        // One prepared statement is reused for every row with bound parameters and closed by
        // try-with-resources.
        try (PreparedStatement insert = db.prepareStatement("INSERT INTO CITY(CODE, NAME) VALUES (?, ?)")) {
            for (String[] city : CITIES) {
                insert.setString(1, city[0]);
                insert.setString(2, city[1]);
                insert.executeUpdate();
            }
        }
        return db;
    }

    /**
     * An autocomplete field that shows the city name and keeps its code.
     */
    public static STextField cityField(Connection db) throws SQLException {
        STextField field = new STextField();
        field.sets_textType(STextField.textTypeEnum.AUTOCOMPLETE);
        // Columns are declared before loadData, each with a header, the ResultSet field it reads
        // and a width.
        field.addFiledColum("Code", "CODE", 60);
        field.addFiledColum("City", "NAME", 160);
        // NAME is the text the field shows and CODE the value it keeps, so choosing Đà Nẵng leaves
        // DN as the field value, as the tests assert.
        field.sets_DisplayColum("NAME");
        field.sets_FieldColum("CODE");
        // The query orders the rows by NAME.
        field.loadData(db.createStatement().executeQuery("SELECT CODE, NAME FROM CITY ORDER BY NAME"));
        return field;
    }

    static JPanel buildWindow(Connection db) throws SQLException {
        JPanel root = new JPanel(new BorderLayout(8, 8));
        SSlider slider = slider();
        SButton collapse = new SButton();
        collapse.setText("Menu");
        collapse.addActionListener(e -> System.out.println("SSlider collapse/expand"));
        // The collapse button is registered with the slider and also placed above it in the west
        // panel.
        slider.addButtonSlider(collapse);
        JPanel west = new JPanel(new BorderLayout());
        west.add(collapse, BorderLayout.NORTH);
        west.add(slider, BorderLayout.CENTER);
        root.add(west, BorderLayout.WEST);

        // A 2 by 2 grid with 8-pixel gaps: inputs, table, web table and tabs, in that order.
        JPanel center = new JPanel(new GridLayout(2, 2, 8, 8));
        center.add(inputs(db));
        center.add(table(db));
        center.add(tableWeb());
        center.add(tabbed());
        root.add(center, BorderLayout.CENTER);

        SPagination pagination = new SPagination();
        pagination.setPreferredSize(new Dimension(500, 40));
        pagination.setPageNumber(20);
        // The listener prints the page number carried by each click event.
        pagination.addButtonClickEventListener(e -> System.out.println("SPagination page " + e.getPageNumber()));
        JPanel south = new JPanel();
        south.add(pagination);
        root.add(south, BorderLayout.SOUTH);
        return root;
    }

    static SSlider slider() {
        SSlider slider = new SSlider();
        slider.setItemsMarginLeft(15);
        for (String name : new String[]{"Home", "Orders", "Customers", "Reports"}) {
            // addItem gets the lower-cased name and the name itself, "home" and "Home" for the
            // first item.
            slider.addItem(name.toLowerCase(), name);
        }
        slider.addItemEventListener(e -> System.out.println("SSlider type " + e.getEventType()
                + " selected " + e.getSelectName() + " last " + e.getLastSeclectName()));
        return slider;
    }

    static JPanel inputs(Connection db) throws SQLException {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 8));
        // A second autocomplete field on the same connection, separate from the field that the
        // table's editor uses.
        STextField city = cityField(db);
        city.sets_placeholder("City (autocomplete)");
        city.addValueChangedListener(e -> System.out.println("STextField city " + e.getValue()
                + " (" + city.getText() + ") byUser " + e.isChangedByUser()));
        panel.add(city);
        // Each pair holds a textTypeEnum constant name and a placeholder; valueOf throws
        // IllegalArgumentException for any name that is not a constant.
        String[][] typed = {{"NUMBER_FORMAT", "Amount"}, {"NUMBER", "Digits"}, {"EMAIL", "E-mail"},
            {"ID", "Id"}, {"PASSWORD", "Password"}, {"NORMAL", "Text, max 10"}};
        for (String[] type : typed) {
            STextField field = new STextField();
            field.sets_textType(STextField.textTypeEnum.valueOf(type[0]));
            field.sets_placeholder(type[1]);
            // Only the NORMAL field gets a length cap, of 10 characters.
            if (type[0].equals("NORMAL")) {
                field.sets_maxTextLength(10);
            }
            panel.add(field);
        }

        SButton button = new SButton();
        button.setText("SButton");
        button.setBackground(new Color(230, 240, 250));
        button.sets_hoverBackground(new Color(21, 99, 135));
        button.sets_HoverForeColor(Color.white);
        button.addActionListener(e -> System.out.println("SButton clicked"));
        panel.add(button);

        SComboBox combo = new SComboBox();
        // The combo lists the city names without their codes.
        for (String[] c : CITIES) {
            combo.addItem(c[1]);
        }
        combo.setPreferredSize(new Dimension(160, 30));
        combo.addActionListener(e -> System.out.println("SComboBox " + combo.getSelectedItem()));
        panel.add(combo);

        SPanel rounded = new SPanel();
        rounded.setBackground(new Color(200, 230, 200));
        rounded.sets_drawborder(true);
        rounded.add(new JLabel("SPanel"));
        panel.add(rounded);
        SPanel shadow = new SPanel();
        shadow.setPreferredSize(new Dimension(120, 50));
        shadow.setBackground(Color.white);
        shadow.sets_dropShadow(true);
        shadow.add(new JLabel("drop shadow"));
        panel.add(shadow);

        test shade = new test();
        shade.setPreferredSize(new Dimension(120, 60));
        shade.add(new JLabel("test"));
        panel.add(shade);
        return panel;
    }

    static JScrollPane table(Connection db) throws SQLException {
        STable table = new STable();
        // Unlike the test table, Note starts as an empty string here, and column 2 is registered
        // with addAllowPassNullColumn.
        table.setModel(new DefaultTableModel(new Object[][]{{"1", null, ""}}, new Object[]{"Code", "City", "Note"}));
        // The table gets its own cityField, so its popup and value are not shared with the inputs
        // field.
        table.setAutoColumn(1, new AutoColumnEditor(cityField(db)));
        table.addAllowPassNullColumn(2);
        // Prints the row and column, the value, whether the user made the change and whether the
        // cell is an autocomplete one.
        table.addCellValueChangedListener(e -> System.out.println("STable cell (" + e.getRow() + "," + e.getCol()
                + ") = " + e.getValue() + " byUser " + e.isChangedByUser() + " auto " + e.isIsAutoCell()));
        table.addNewRowEventListener(e -> System.out.println("STable new row " + e.getNewRow() + " after " + e.getLastRow()));
        return new JScrollPane(table);
    }

    static STableWeb tableWeb() {
        STableWeb web = new STableWeb();
        web.setPreferredSize(new Dimension(400, 300));
        web.setHeaderBackground(new Color(220, 220, 220));
        web.addColum("Code", 80);
        web.addColum("City", 0);
        for (String[] c : CITIES) {
            TableWebItem item = new TableWebItem();
            // Each item's id is its code, and it gets one sub-item per array entry, code then
            // name; removeItem is then called with DL, the id of the Đà Lạt item.
            item.setId(c[0]);
            for (String text : c) {
                TableWebSubItem cell = new TableWebSubItem();
                cell.add(new JLabel(text));
                item.addSubItem(cell);
            }
            web.addItem(item);
        }
        web.removeItem("DL");
        return web;
    }

    static STabbed tabbed() {
        STabbed tabbed = new STabbed();
        tabbed.setHeaderHeight(40);
        for (String name : new String[]{"First", "Second"}) {
            // Each name serves as both the header's key and the tab's key in addTab, and
            // setSelectTab then selects "First" by that name.
            tabbed.addHeader(name, name + " tab", 120, null);
            JPanel tab = new JPanel();
            tab.add(new JLabel("Content of the " + name.toLowerCase() + " tab"));
            tabbed.addTab(tab, name);
        }
        tabbed.setSelectTab("First");
        return tabbed;
    }
}
