package app.data.entity;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of messenger_table (Room entity "MessengerItemTile"), plus the icon the screens load
 * for it. Only the seven column fields are stored; icon and iconLoaded are not, and they are not
 * parcelled either.
 */
public class MessengerItemTile implements Parcelable {

    // Columns of messenger_table
    // ==========================

    /**
     * Primary key; null until the database assigns one on insert.
     */
    public Integer id;

    public String appName;

    public String packageName;

    /**
     * ApplicationInfo.category, or -2 where the platform has none (below API 26).
     */
    public int category;

    /**
     * How often the app was launched from here.
     */
    public int totalUsage;

    public String appCurrentInfo;

    public boolean isInfoExpanded;

    // Not persisted
    // =============

    public Drawable icon;

    public boolean iconLoaded;

    /**
     * Ticked on the customise screen: the app is in the chosen list.
     */
    public boolean isAdded;

    public MessengerItemTile() {
    }

    /**
     * Leaves id null, so inserting this tile makes the database assign a new key; totalUsage
     * starts at 0.
     */
    public MessengerItemTile(String appName, String packageName, int category) {
        this.appName = appName;
        this.packageName = packageName;
        this.category = category;
    }

    /**
     * Copies every field, the icon included (the Drawable itself is shared, not cloned).
     */
    public MessengerItemTile(MessengerItemTile other) {
        this.id = other.id;
        this.appName = other.appName;
        this.packageName = other.packageName;
        this.category = other.category;
        this.totalUsage = other.totalUsage;
        this.appCurrentInfo = other.appCurrentInfo;
        this.isInfoExpanded = other.isInfoExpanded;
        this.icon = other.icon;
        this.iconLoaded = other.iconLoaded;
        this.isAdded = other.isAdded;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change must be made in
     * both places.
     */
    protected MessengerItemTile(Parcel in) {
        // Marker byte 0 means the id was null; any other value means an int follows.
        this.id = in.readByte() == 0 ? null : in.readInt();
        this.appName = in.readString();
        this.packageName = in.readString();
        this.category = in.readInt();
        this.totalUsage = in.readInt();
        this.appCurrentInfo = in.readString();
        // icon, iconLoaded and isAdded are not read back, so an unparcelled tile has null, false
        // and false.
        this.isInfoExpanded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A marker byte keeps a null id apart from 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeInt(category);
        dest.writeInt(totalUsage);
        dest.writeString(appCurrentInfo);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isInfoExpanded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<MessengerItemTile> CREATOR = new Creator<MessengerItemTile>() {
        @Override
        public MessengerItemTile createFromParcel(Parcel in) {
            return new MessengerItemTile(in);
        }

        @Override
        public MessengerItemTile[] newArray(int size) {
            return new MessengerItemTile[size];
        }
    };
}
