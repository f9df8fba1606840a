// Stand-in for the Baidu location SDK's location fix: coordinates, result type, time, address and the engine's
// extra details. The engine's own result strings are not parsed (its native decoder is not rebuilt).
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BDLocation implements Parcelable {
    /** A fix from GPS. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be made. */
    public static final int TypeCriteriaException = 62;
    /** A fix from the network. */
    public static final int TypeNetWorkLocation = 161;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private int locType;
    private Address address;
    private String time;
    private String coorType;
    private String locationID;
    private String locationDescribe;
    private String networkLocationType;
    private float radius;
    private float direction = -1.0F;
    private int operators;
    private int mockGpsStrategy;
    private int mockGpsProbability = -1;
    private int userIndoorState = -1;
    private long delayTime;
    private double disToRealLocation;
    private BDLocation reallLocation;
    private List<Poi> poiList;
    private PoiRegion poiRegion;

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude, int locType, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.address = address;
    }

    public BDLocation(BDLocation other) {
        this(other.latitude, other.longitude, other.locType, other.address);
        this.time = other.time;
        this.coorType = other.coorType;
        this.locationID = other.locationID;
        this.locationDescribe = other.locationDescribe;
        this.networkLocationType = other.networkLocationType;
        this.radius = other.radius;
        this.direction = other.direction;
        this.operators = other.operators;
        this.mockGpsStrategy = other.mockGpsStrategy;
        this.mockGpsProbability = other.mockGpsProbability;
        this.userIndoorState = other.userIndoorState;
        this.delayTime = other.delayTime;
        this.poiList = other.poiList;
        this.poiRegion = other.poiRegion;
    }

    /** A fix from the engine's encoded result; with no decoder it carries no position. */
    public BDLocation(String engineResult) {
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public Address getAddress() { return address; }
    public void setAddr(Address address) { this.address = address; }
    public boolean hasAddr() { return address != null; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setLocationID(String locationID) { this.locationID = locationID; }
    public String getLocationDescribe() { return locationDescribe; }
    public void setLocationDescribe(String describe) { this.locationDescribe = describe; }
    public String getNetworkLocationType() { return networkLocationType; }
    public float getRadius() { return radius; }
    public void setDirection(float direction) { this.direction = direction; }
    public void setOperators(int operators) { this.operators = operators; }
    public int getMockGpsStrategy() { return mockGpsStrategy; }
    public void setMockGpsProbability(int probability) { this.mockGpsProbability = probability; }
    public int getUserIndoorState() { return userIndoorState; }
    public void setDelayTime(long delayTime) { this.delayTime = delayTime; }
    public void setDisToRealLocation(double distance) { this.disToRealLocation = distance; }
    public void setReallLocation(BDLocation location) { this.reallLocation = location; }
    /** The road-matched position the engine reports; nothing matches roads here. */
    public void setRoadLocString(float x, float y) { }
    public List<Poi> getPoiList() { return poiList; }
    public void setPoiList(List<Poi> poiList) { this.poiList = poiList; }
    public PoiRegion getPoiRegion() { return poiRegion; }
    public void setPoiRegion(PoiRegion poiRegion) { this.poiRegion = poiRegion; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeInt(locType);
        out.writeString(time);
        out.writeString(coorType);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation location = new BDLocation(in.readDouble(), in.readDouble(), in.readInt(), null);
            location.time = in.readString();
            location.coorType = in.readString();
            return location;
        }

        @Override
        public BDLocation[] newArray(int size) { return new BDLocation[size]; }
    };
}
