/*
 * Carries a set of launch settings between Android components as a Parcelable: strings, ints and
 * one Bitmap. The no-argument constructor fills defaults. writeToParcel writes the fields in one
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two lists must always be edited together.
 */
package app.sdk.core.ui.launch;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import guard.strings.strings.codec.codec.StringCipher;
import guard.strings.strings.codec.codec.StringDecoder2;

public class LaunchParams implements Parcelable{

    public String leftListener;
    public int getConfigValue;
    public int parseInt;
    public int newArray;
    public String onImageLoaded;
    public Bitmap bottomLayout;
    public String bottomViewId;
    public int onClick;
    public int createFromParcel;
    public String addContentView;
    public String getConfigPanel;
    public int buildAdView;
    public String targetViewId;
    public String isPostSplash;

    /**
     * isPostSplash is not assigned here, so it stays null.
     */
    public LaunchParams(){
        // leftListener and onImageLoaded come from decoding byte arrays, so every new instance
        // runs both decoders.
        leftListener = StringCipher.decode(new byte[]{-15}, 193);
        getConfigValue = 0;
        parseInt = 1;
        newArray = 0;
        createFromParcel = 1;
        onClick = 1;
        onImageLoaded = StringDecoder2.decode(new byte[]{}, 253);
        bottomViewId = "";
        addContentView = "";
        targetViewId = null;
        bottomLayout = null;
        getConfigPanel = null;
        buildAdView = 1;
    }

    // Field order must match writeToParcel.
    public LaunchParams(Parcel in){
        leftListener = in.readString();
        onImageLoaded = in.readString();
        getConfigValue = in.readInt();
        parseInt = in.readInt();
        newArray = in.readInt();
        onClick = in.readInt();
        createFromParcel = in.readInt();
        bottomViewId = in.readString();
        addContentView = in.readString();
        targetViewId = in.readString();
        isPostSplash = in.readString();
        getConfigPanel = in.readString();
        // A null bottomLayout written by writeParcelable reads back as null here.
        bottomLayout = in.readParcelable(Bitmap.class.getClassLoader());
        buildAdView = in.readInt();
    }

    @Override
    public int describeContents(){
        // Zero means the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(leftListener);
        dest.writeString(onImageLoaded);
        dest.writeInt(getConfigValue);
        dest.writeInt(parseInt);
        dest.writeInt(newArray);
        dest.writeInt(onClick);
        dest.writeInt(createFromParcel);
        dest.writeString(bottomViewId);
        dest.writeString(addContentView);
        dest.writeString(targetViewId);
        dest.writeString(isPostSplash);
        dest.writeString(getConfigPanel);
        // The bitmap goes after every string and before the last int, matching the read order.
        dest.writeParcelable(bottomLayout, 0);
        dest.writeInt(buildAdView);
    }

    /**
     * Android finds this static field by its name to rebuild instances from a Parcel.
     */
    public static final Creator<LaunchParams> CREATOR = new Creator<LaunchParams>(){
        @Override
        public LaunchParams createFromParcel(Parcel in){
            return new LaunchParams(in);
        }

        @Override
        public LaunchParams[] newArray(int size){
            // The returned array holds only nulls; the Parcel fills it when it reads arrays.
            return new LaunchParams[size];
        }
    };

}
