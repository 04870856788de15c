/*
 * Immutable display model for one trail, with value equality across all eighteen fields. Only type
 * and ctime are checked non-null at construction. Every other field may be null, and equals,
 * hashCode and toString all handle those nulls.
 */
package app.detail;

import com.garvelor.app.caminsderonda.models.TrailTypeEnum;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TrailItemUi {
    /**
     * The numeric fields are boxed Integers and may be null. A null and a 0 hash alike, since both
     * add 0, but equals still tells them apart.
     */
    public final Integer duration;
    public final Integer elevationGain;
    public final Integer gradeIBP;
    public final String cover;
    public final Date ctime;
    public final String description;
    public final Integer length;
    public final String location;
    /**
     * lat and lon are held and compared as text, not numbers, so "41.0" and "41.00" are unequal.
     */
    public final String lon;
    public final String sku;
    /**
     * uid takes part in equality like every other field, so two items with the same uid but
     * different titles are unequal.
     */
    public final String uid;
    public final String lat;
    public final TrailTypeEnum type;
    public final String title;
    public final String tips;
    public final String itinerary;
    /**
     * Raw list whose List.equals and List.hashCode decide equality and hashing, so the order of
     * elements matters.
     */
    public final List photos;
    /**
     * Read by the map action in DetailActionClickListener as the geo JSON URL argument.
     */
    public final String trackUri;

    public TrailItemUi(String uid, String sku, TrailTypeEnum type, String title, String location, String lat,
                       String lon, Integer length, Integer duration, Integer elevationGain, Integer gradeIBP,
                       String cover, List photos, String trackUri, String description, String tips, String itinerary,
                       Date ctime) {
        // Only these two parameters are null-checked, which lets hashCode use type and ctime
        // without a null guard.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(ctime, "ctime");
        this.uid = uid;
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.location = location;
        this.lat = lat;
        this.lon = lon;
        this.length = length;
        this.duration = duration;
        this.elevationGain = elevationGain;
        this.gradeIBP = gradeIBP;
        this.cover = cover;
        // The list reference is stored as given, so changes made through another holder of the
        // same list show up here and shift hashCode.
        this.photos = photos;
        this.trackUri = trackUri;
        this.description = description;
        this.tips = tips;
        this.itinerary = itinerary;
        this.ctime = ctime;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrailItemUi)) {
            return false;
        }
        TrailItemUi other = (TrailItemUi) obj;
        // Fields are compared in constructor order, and the first mismatch returns false, so later
        // fields are never read.
        if (!Intrinsics.areEqual(this.uid, other.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sku, other.sku)) {
            return false;
        }
        // type is an enum, so comparing references is enough.
        if (this.type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, other.location)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lat, other.lat)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lon, other.lon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.length, other.length)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, other.duration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.elevationGain, other.elevationGain)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gradeIBP, other.gradeIBP)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cover, other.cover)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.photos, other.photos)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trackUri, other.trackUri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, other.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tips, other.tips)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itinerary, other.itinerary)) {
            return false;
        }
        // Date equality compares the stored millisecond instants, so two dates at the same instant
        // match.
        return Intrinsics.areEqual(this.ctime, other.ctime);
    }

    /**
     * Folds the fields in equals order as h = (h + fieldHash) * 31, where a null field adds 0 and
     * the int wraps on overflow. For example, a uid hashing to 1 gives 31, and a null sku then
     * gives (31 + 0) * 31 = 961. Type's hash is added to that sum, and the total is multiplied by
     * 31.
     */
    public final int hashCode() {
        String str = this.uid;
        int i10 = 0;
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.sku;
        // Each field's multiplier depends on its position in the fold, so swapping the values of
        // two string fields changes the result.
        int iHashCode2 = (this.type.hashCode() + ((iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31)) * 31;
        String str3 = this.title;
        int iHashCode3 = (iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.location;
        int iHashCode4 = (iHashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.lat;
        int iHashCode5 = (iHashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.lon;
        int iHashCode6 = (iHashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31;
        Integer num = this.length;
        int iHashCode7 = (iHashCode6 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.duration;
        int iHashCode8 = (iHashCode7 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.elevationGain;
        int iHashCode9 = (iHashCode8 + (num3 == null ? 0 : num3.hashCode())) * 31;
        Integer num4 = this.gradeIBP;
        int iHashCode10 = (iHashCode9 + (num4 == null ? 0 : num4.hashCode())) * 31;
        String str7 = this.cover;
        int iHashCode11 = (iHashCode10 + (str7 == null ? 0 : str7.hashCode())) * 31;
        List list = this.photos;
        int iHashCode12 = (iHashCode11 + (list == null ? 0 : list.hashCode())) * 31;
        String str8 = this.trackUri;
        int iHashCode13 = (iHashCode12 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.description;
        int iHashCode14 = (iHashCode13 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.tips;
        int iHashCode15 = (iHashCode14 + (str10 == null ? 0 : str10.hashCode())) * 31;
        String str11 = this.itinerary;
        if (str11 != null) {
            i10 = str11.hashCode();
        }
        // ctime's hash is added last with no final multiply, which ends the fold.
        return this.ctime.hashCode() + ((iHashCode15 + i10) * 31);
    }

    /**
     * The text starts with MyModelUI( rather than the class name and lists every field, with nulls
     * printed as null.
     */
    public final String toString() {
        String str = this.uid;
        String str2 = this.sku;
        TrailTypeEnum trailTypeEnum = this.type;
        String str3 = this.title;
        String str4 = this.location;
        String str5 = this.lat;
        String str6 = this.lon;
        Integer num = this.length;
        Integer num2 = this.duration;
        Integer num3 = this.elevationGain;
        Integer num4 = this.gradeIBP;
        String str7 = this.cover;
        List list = this.photos;
        String str8 = this.trackUri;
        String str9 = this.description;
        String str10 = this.tips;
        String str11 = this.itinerary;
        Date date = this.ctime;
        StringBuilder sb = new StringBuilder("MyModelUI(uid=");
        sb.append(str);
        sb.append(", sku=");
        sb.append(str2);
        sb.append(", type=");
        sb.append(trailTypeEnum);
        sb.append(", title=");
        sb.append(str3);
        sb.append(", location=");
        sb.append(str4);
        sb.append(", lat=");
        sb.append(str5);
        sb.append(", lon=");
        sb.append(str6);
        sb.append(", length=");
        sb.append(num);
        sb.append(", duration=");
        sb.append(num2);
        sb.append(", elevationGain=");
        sb.append(num3);
        sb.append(", gradeIBP=");
        sb.append(num4);
        sb.append(", cover=");
        sb.append(str7);
        sb.append(", photos=");
        sb.append(list);
        sb.append(", trackUri=");
        sb.append(str8);
        sb.append(", description=");
        sb.append(str9);
        sb.append(", tips=");
        sb.append(str10);
        sb.append(", itinerary=");
        sb.append(str11);
        sb.append(", ctime=");
        sb.append(date);
        sb.append(")");
        return sb.toString();
    }
}
