// Stand-in for the wearable support library's android.support.wearable.complications.ComplicationProviderInfo
// (not served): the provider chosen for a slot, as the provider chooser returns it in
// EXTRA_PROVIDER_INFO.
package android.support.wearable.complications;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationProviderInfo implements Parcelable {
    public String appName;
    public String providerName;
    public Icon providerIcon;
    public int complicationType;

    public ComplicationProviderInfo(String appName, String providerName, Icon providerIcon, int complicationType) {
        this.appName = appName;
        this.providerName = providerName;
        this.providerIcon = providerIcon;
        this.complicationType = complicationType;
    }

    protected ComplicationProviderInfo(Parcel in) {
        appName = in.readString();
        providerName = in.readString();
        providerIcon = in.readParcelable(Icon.class.getClassLoader());
        complicationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(providerName);
        dest.writeParcelable(providerIcon, flags);
        dest.writeInt(complicationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel in) {
            return new ComplicationProviderInfo(in);
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };
}
