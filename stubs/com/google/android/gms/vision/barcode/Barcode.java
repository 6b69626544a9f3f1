// Stand-in for Play services' com.google.android.gms.vision.barcode.Barcode (Play services can't run
// here): a detected code with its value format and the parsed fields the app reads.
package com.google.android.gms.vision.barcode;

/**
 * This stub holds only the fields the app reads: it has no barcode format, corner points or driver
 * licence data, and its contact, email and phone types carry no type fields as Play services' do.
 */
public class Barcode {
    public static final int CONTACT_INFO = 1;
    public static final int EMAIL = 2;
    public static final int ISBN = 3;
    public static final int PHONE = 4;
    public static final int PRODUCT = 5;
    public static final int SMS = 6;
    public static final int TEXT = 7;
    public static final int URL = 8;
    public static final int WIFI = 9;
    public static final int GEO = 10;
    public static final int CALENDAR_EVENT = 11;

    public String rawValue;
    public String displayValue;
    public int valueFormat;
    public Email email;
    public Phone phone;
    public Sms sms;
    public WiFi wifi;
    public UrlBookmark url;
    public GeoPoint geoPoint;
    public CalendarEvent calendarEvent;
    public ContactInfo contactInfo;

    public static class Email {
        public String address;
        public String subject;
        public String body;
    }

    public static class Phone {
        public String number;
    }

    public static class Sms {
        public String message;
        public String phoneNumber;
    }

    public static class WiFi {
        public static final int OPEN = 1;
        public static final int WPA = 2;
        public static final int WEP = 3;

        public String ssid;
        public String password;
        public int encryptionType;
    }

    public static class UrlBookmark {
        public String title;
        public String url;
    }

    public static class GeoPoint {
        public double lat;
        public double lng;
    }

    public static class CalendarDateTime {
        public int year;
        public int month;
        public int day;
        public int hours;
        public int minutes;
        public int seconds;
    }

    public static class CalendarEvent {
        public String summary;
        public String description;
        public String location;
        public String organizer;
        public CalendarDateTime start;
        public CalendarDateTime end;
    }

    public static class PersonName {
        public String formattedName;
    }

    public static class Address {
        public String[] addressLines;
    }

    public static class ContactInfo {
        public PersonName name;
        public String organization;
        public Phone[] phones;
        public Email[] emails;
        public Address[] addresses;
    }
}
