// Stand-in for Play services' com.google.android.gms.vision.barcode.BarcodeDetector (Play services
// can't run here): decodes each frame's image with ZXing and fills the Barcode's value format and
// parsed fields from ZXing's parsed result.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeDetector extends Detector<Barcode> {
    // Play services' format bits, in the order of ZXING_FORMATS; 0 means all formats.
    private static final int[] FORMAT_BITS = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096};
    private static final BarcodeFormat[] ZXING_FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    private BarcodeDetector(int formats) {
        List<BarcodeFormat> possible = new ArrayList<>();
        for (int i = 0; i < FORMAT_BITS.length; i++) {
            if (formats == 0 || (formats & FORMAT_BITS[i]) != 0) {
                possible.add(ZXING_FORMATS[i]);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        Bitmap image = frame.getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))), hints);
            // Only one code per frame is reported, always under key 0, while Play services can
            // report several codes found in the same frame.
            found.put(0, toBarcode(result));
        } catch (ReaderException e) {
            // no code in this frame
        }
        return found;
    }

    static Barcode toBarcode(Result result) {
        ParsedResult parsed = ResultParser.parseResult(result);
        Barcode b = new Barcode();
        b.rawValue = result.getText();
        b.displayValue = parsed.getDisplayResult();
        switch (parsed.getType()) {
            case ADDRESSBOOK:
                AddressBookParsedResult card = (AddressBookParsedResult) parsed;
                b.valueFormat = Barcode.CONTACT_INFO;
                b.contactInfo = new Barcode.ContactInfo();
                b.contactInfo.name = new Barcode.PersonName();
                b.contactInfo.name.formattedName = first(card.getNames());
                b.contactInfo.organization = card.getOrg();
                // Only the first phone number, email and address of the card are kept, while Play
                // services fills these arrays with every entry the card holds.
                if (first(card.getPhoneNumbers()) != null) {
                    b.contactInfo.phones = new Barcode.Phone[]{new Barcode.Phone()};
                    b.contactInfo.phones[0].number = card.getPhoneNumbers()[0];
                }
                if (first(card.getEmails()) != null) {
                    b.contactInfo.emails = new Barcode.Email[]{new Barcode.Email()};
                    b.contactInfo.emails[0].address = card.getEmails()[0];
                }
                if (first(card.getAddresses()) != null) {
                    b.contactInfo.addresses = new Barcode.Address[]{new Barcode.Address()};
                    b.contactInfo.addresses[0].addressLines = new String[]{card.getAddresses()[0]};
                }
                break;
            case EMAIL_ADDRESS:
                EmailAddressParsedResult mail = (EmailAddressParsedResult) parsed;
                b.valueFormat = Barcode.EMAIL;
                b.email = new Barcode.Email();
                b.email.address = first(mail.getTos());
                b.email.subject = mail.getSubject();
                b.email.body = mail.getBody();
                break;
            case ISBN:
                b.valueFormat = Barcode.ISBN;
                break;
            case TEL:
                b.valueFormat = Barcode.PHONE;
                b.phone = new Barcode.Phone();
                b.phone.number = ((TelParsedResult) parsed).getNumber();
                break;
            case PRODUCT:
                b.valueFormat = Barcode.PRODUCT;
                break;
            case SMS:
                SMSParsedResult sms = (SMSParsedResult) parsed;
                b.valueFormat = Barcode.SMS;
                b.sms = new Barcode.Sms();
                b.sms.phoneNumber = first(sms.getNumbers());
                b.sms.message = sms.getBody();
                break;
            case URI:
                b.valueFormat = Barcode.URL;
                b.url = new Barcode.UrlBookmark();
                b.url.url = ((URIParsedResult) parsed).getURI();
                b.url.title = ((URIParsedResult) parsed).getTitle();
                break;
            case WIFI:
                WifiParsedResult wifi = (WifiParsedResult) parsed;
                b.valueFormat = Barcode.WIFI;
                b.wifi = new Barcode.WiFi();
                b.wifi.ssid = wifi.getSsid();
                b.wifi.password = wifi.getPassword();
                String type = wifi.getNetworkEncryption() == null ? "" : wifi.getNetworkEncryption();
                b.wifi.encryptionType = type.startsWith("WPA") ? Barcode.WiFi.WPA
                        : type.equals("WEP") ? Barcode.WiFi.WEP : Barcode.WiFi.OPEN;
                break;
            case GEO:
                b.valueFormat = Barcode.GEO;
                b.geoPoint = new Barcode.GeoPoint();
                b.geoPoint.lat = ((GeoParsedResult) parsed).getLatitude();
                b.geoPoint.lng = ((GeoParsedResult) parsed).getLongitude();
                break;
            case CALENDAR:
                CalendarParsedResult event = (CalendarParsedResult) parsed;
                b.valueFormat = Barcode.CALENDAR_EVENT;
                b.calendarEvent = new Barcode.CalendarEvent();
                b.calendarEvent.summary = event.getSummary();
                b.calendarEvent.description = event.getDescription();
                b.calendarEvent.location = event.getLocation();
                b.calendarEvent.organizer = event.getOrganizer();
                b.calendarEvent.start = dateTime(event.getStartTimestamp());
                b.calendarEvent.end = event.getEndTimestamp() < 0 ? null : dateTime(event.getEndTimestamp());
                break;
            default:
                b.valueFormat = Barcode.TEXT;
        }
        return b;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    // The time in the local time zone, month counted from 1.
    private static Barcode.CalendarDateTime dateTime(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        Barcode.CalendarDateTime t = new Barcode.CalendarDateTime();
        t.year = cal.get(Calendar.YEAR);
        t.month = cal.get(Calendar.MONTH) + 1;
        t.day = cal.get(Calendar.DAY_OF_MONTH);
        t.hours = cal.get(Calendar.HOUR_OF_DAY);
        t.minutes = cal.get(Calendar.MINUTE);
        t.seconds = cal.get(Calendar.SECOND);
        return t;
    }

    public static class Builder {
        private int formats;

        /**
         * The context is ignored in this stub.
         */
        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int format) {
            formats = format;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
