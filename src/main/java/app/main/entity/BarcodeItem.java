package app.main.entity;

/**
 * One row of barcode_table (Room entity "BarcodeItem"): a scan result. barcodeDataType1 to 5 hold
 * the type-specific details (for a contact: name, phone, email, address, company).
 */
public class BarcodeItem {

    /**
     * Primary key (AUTOINCREMENT); null until the database assigns one on insert.
     */
    public Integer id;

    /**
     * Kind of result, 1 to 11 (1 contact, 2 email, 3 ISBN, 4 phone, 5 product, 6 SMS, 7 text,
     * 8 URL, 9 Wi-Fi, 10 location, 11 calendar event).
     */
    public int barcodeType;

    /**
     * Drawable resource id of the icon shown for the type.
     */
    public int barcodeLogo;

    /**
     * When the code was scanned, in epoch milliseconds.
     */
    public long detectionDate;

    public boolean isResultStatusSeen;

    public String barcodeTitle;

    public String barcodeDescription;

    public String rawValue;

    /**
     * Which of the five slots hold data depends on barcodeType; unset slots keep the default null.
     */
    public String barcodeDataType1;

    public String barcodeDataType2;

    public String barcodeDataType3;

    public String barcodeDataType4;

    public String barcodeDataType5;

    /**
     * Numbers start at 0, which is outside barcodeType's range of 1 to 11, so an unset type stands
     * apart.
     */
    public BarcodeItem() {
    }
}
