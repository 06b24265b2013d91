/*
 * Parcelable region record carrying a region id, a background color and image elements; only the
 * id and the color go through a parcel.
 */
package com.dalnetra.sneakers.domain.revisions;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerRegion implements Parcelable {
    public List<ImageSneakerRegionElement> imageSneakerRegionElements;
    public int regionId;
    public String backgroundColor;

    /**
     * Each single-field constructor leaves the other fields at their defaults, 0 or null.
     */
    public SneakerRegion(int regionId) {
        this.regionId = regionId;
    }

    public SneakerRegion(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Reads in the same order writeToParcel writes, int then string; the element list is not read,
     * so it stays null.
     */
    public SneakerRegion(Parcel in) {
        regionId = in.readInt();
        backgroundColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(regionId);
        dest.writeString(backgroundColor);
    }

    public static final Creator<SneakerRegion> CREATOR = new Creator<SneakerRegion>() {
        @Override
        public SneakerRegion createFromParcel(Parcel in) {
            return new SneakerRegion(in);
        }

        @Override
        public SneakerRegion[] newArray(int size) {
            return new SneakerRegion[size];
        }
    };
}
