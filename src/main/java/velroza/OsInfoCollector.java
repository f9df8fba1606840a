package velroza;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringStringLookup;

public class OsInfoCollector extends BaseHandler {
    public OsInfoCollector() {
        super(true, false);
    }

    @Override
    public String getName() {
        return StringStringLookup.lookup("", "");
    }

    @Override
    public boolean collectOsInfo(JSONObject json) throws JSONException {
        String romVersion = "";
        StringBuilder clSb = new StringBuilder(16);
        if (DeviceProps.isHarmonyOs()) {
            clSb.append(StringStringLookup.lookup("", ""));
        } else if (!DeviceProps.isMiuiLike()) {
            String rawValue = DeviceProps.readProp(StringStringLookup.lookup("", ""));
            String checkValue;
            if (TextUtils.isEmpty(rawValue)) {
                checkValue = DeviceProps.readProp(StringStringLookup.lookup("", ""));
            } else {
                checkValue = rawValue;
            }
            if ((!TextUtils.isEmpty(checkValue) && (checkValue.toLowerCase().contains(StringStringLookup.lookup("", "")) || checkValue.toLowerCase().contains(StringStringLookup.lookup("", ""))))
                || DeviceProps.isVivo() || DeviceProps.isOppo()) {
                clSb.append(StringStringLookup.lookup("", ""));
            }
            if(!TextUtils.isEmpty(rawValue)) {
                clSb.append(rawValue);
                clSb.append(StringStringLookup.lookup("", ""));
            }
        } else {
            clSb.append(StringStringLookup.lookup("", ""));
        }
        clSb.append(Build.VERSION.INCREMENTAL);
        json.put(StringStringLookup.lookup("", ""), clSb.toString());
        if (DeviceProps.isHarmonyOs()) {
            if(DeviceProps.isHarmonyOs()) {
                romVersion = StringUtils2.newBuilder(StringStringLookup.lookup("", ""))
                        .append(DeviceProps.readProp(StringStringLookup.lookup("", "")))
                        .append(StringStringLookup.lookup("", ""))
                        .append(Build.VERSION.INCREMENTAL)
                        .toString();
            }
        } else if(DeviceProps.isMiuiLike()) {
            String display = Build.DISPLAY;
            if (display != null && display.toLowerCase().contains(StringStringLookup.lookup("", ""))) {
                romVersion = display;
            }
        } else if (DeviceProps.isSamsungLike()) {
            if (DeviceProps.isSamsungLike()) {
                romVersion = StringUtils2.newBuilder(StringStringLookup.lookup("", ""))
                        .append(DeviceProps.readProp(StringStringLookup.lookup("", "")))
                        .append(StringStringLookup.lookup("", ""))
                        .append(Build.DISPLAY)
                        .toString();
            }
        } else {
            String profix = DeviceProps.readProp(StringStringLookup.lookup("", ""));
            String value;
            if (profix != null && (profix.toLowerCase().contains(StringStringLookup.lookup("", "")) || profix.toLowerCase().contains(StringStringLookup.lookup("", "")))) {
                value = profix + StringStringLookup.lookup("", "") + Build.DISPLAY;
            } else {
                value = "";
            }
            if (TextUtils.isEmpty(value)) {
                profix = DeviceProps.readProp(StringStringLookup.lookup("", ""));
                if (!TextUtils.isEmpty(profix) && profix.toLowerCase().contains(DeviceProps.miuiKeyword)) {
                    romVersion = DeviceProps.readProp(StringStringLookup.lookup("", "")) + StringStringLookup.lookup("", "") + DeviceProps.readProp(StringStringLookup.lookup("", ""));
                } else {
                    value = Build.DISPLAY;
                    if (!TextUtils.isEmpty(value) && value.toLowerCase().contains(DeviceProps.displayKeyword)) {
                        romVersion = value + StringStringLookup.lookup("", "") + DeviceProps.readProp(StringStringLookup.lookup("", ""));
                    } else {
                        String brand = Build.MANUFACTURER + Build.BRAND;
                        int match = 0;
                        if (!TextUtils.isEmpty(brand)) {
                            String lowerBrand = brand.toLowerCase();
                            if (lowerBrand.contains(StringStringLookup.lookup("", "")) || lowerBrand.contains(StringStringLookup.lookup("", ""))) {
                                match = 1;
                            }
                        }
                        if (match != 0) {
                            romVersion = DeviceProps.readProp(StringStringLookup.lookup("", "")) + StringStringLookup.lookup("", "") + value;
                        } else {
                            if (!TextUtils.isEmpty(DeviceProps.readProp(StringStringLookup.lookup("", "")))) {
                                romVersion = StringUtils2.newBuilder(StringStringLookup.lookup("", ""))
                                            .append(DeviceProps.readProp(StringStringLookup.lookup("", "")))
                                            .append(StringStringLookup.lookup("", ""))
                                            .append(value)
                                            .toString();
                            }
                            romVersion = TextUtils.isEmpty(romVersion) ? value : romVersion;
                        }
                    }
                }
            } else {
                romVersion = value;
            }
        }
        if (!TextUtils.isEmpty(romVersion)) {
            json.put(StringStringLookup.lookup("", ""), romVersion);
        }
        return true;
    }
}
