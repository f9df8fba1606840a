package com.vivo.mobilead.antifraud.device;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.crypto.ReflectInvoker;
import com.vivo.mobilead.antifraud.crypto.StringUtils2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public final class CellInfoCollector {
    private Object telephonyService = null;
    private Context context = null;

    public CellInfoCollector() {
        try {
            Context appContext = AppContextHolder.context;
            if (appContext != null) {
                this.context = appContext;
                this.telephonyService = ReflectInvoker.invoke(appContext, StringUtils2.decodeHexString(StringLookup.lookup("", "")), new Class[]{String.class}, new Object[]{StringUtils2.decodeHexString(StringLookup.lookup("", ""))});
            }
        } catch (Exception ignored) {
        }
    }

    private static int invokeIntMethod(Object obj, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method declaredMethod = obj.getClass().getDeclaredMethod(methodName);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return ((Integer) declaredMethod.invoke(obj, args)).intValue();
    }

    /**
     * Builds a CellLocation from the first usable entry of a cell info list.
     */
    private CellLocation buildCellLocation(List<?> list) {
        GsmCellLocation gsmCellLocation = null;
        if (list != null && !list.isEmpty()) {
            ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
            CdmaCellLocation cdmaCellLocation = null;
            int cellType = 0;
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                if (item != null) {
                    try {
                        Class<?> firstInfoClass = systemClassLoader.loadClass(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                        Class<?> secondInfoClass = systemClassLoader.loadClass(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                        Class<?> thirdInfoClass = systemClassLoader.loadClass(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                        Class<?> cdmaInfoClass = systemClassLoader.loadClass(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                        cellType = firstInfoClass.isInstance(item) ? 1 : secondInfoClass.isInstance(item) ? 2 : thirdInfoClass.isInstance(item) ? 3 : cdmaInfoClass.isInstance(item) ? 4 : 0;
                        if (cellType > 0) {
                            Object identity = invokeMethod(cellType == 1 ? firstInfoClass.cast(item) : cellType == 2 ? secondInfoClass.cast(item) : cellType == 3 ? thirdInfoClass.cast(item) : cdmaInfoClass.cast(item), StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                            if (identity != null) {
                                if (cellType == 4) {
                                    cdmaCellLocation = new CdmaCellLocation();
                                    int systemId = invokeIntMethod(identity, StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                                    int networkId = invokeIntMethod(identity, StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                                    int baseStationId = invokeIntMethod(identity, StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                                    int longitude = invokeIntMethod(identity, StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                                    cdmaCellLocation.setCellLocationData(baseStationId, invokeIntMethod(identity, StringUtils2.decodeHexString(StringLookup.lookup("", ""))), longitude, systemId, networkId);
                                    break;
                                }
                                int lac;
                                int cid;
                                if (cellType == 3) {
                                    lac = invokeIntMethod(identity, StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                                    cid = invokeIntMethod(identity, StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                                    gsmCellLocation = new GsmCellLocation();
                                } else {
                                    lac = invokeIntMethod(identity, StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                                    cid = invokeIntMethod(identity, StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                                    gsmCellLocation = new GsmCellLocation();
                                }
                                gsmCellLocation.setLacAndCid(lac, cid);
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (cellType == 4) {
                return cdmaCellLocation;
            }
            return gsmCellLocation;
        }
        return gsmCellLocation;
    }

    private Object getSystemServiceByName(String name) {
        try {
            Context appContext = this.context;
            if (appContext != null) {
                return ReflectInvoker.invoke(appContext.getApplicationContext(), StringUtils2.decodeHexString(StringLookup.lookup("", "")), new Class[]{String.class}, new Object[]{name});
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private Object getPlatformService() {
        switch (getPlatformType()) {
            case 0:
                return getSystemServiceByName(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
            case 1:
                return getSystemServiceByName(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
            case 2:
                return getSystemServiceByName(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
            default:
                return null;
        }
    }

    private Class<?> getPlatformServiceClass() {
        ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
        Class<?> serviceClass = null;
        String str;
        switch (getPlatformType()) {
            case 0:
                str = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
                break;
            case 1:
                str = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
                break;
            case 2:
                str = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
                break;
            default:
                str = null;
                break;
        }
        try {
            serviceClass = systemClassLoader.loadClass(str);
        } catch (Exception ignored) {
        }
        return serviceClass;
    }

    /**
     * Returns 1 or 2 depending on which platform class is present, 0 if neither is,
     * and -1001 if the lookup is denied.
     */
    private static int getPlatformType() {
        try {
            Class.forName(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
            return 1;
        } catch (Exception e) {
            try {
                Class.forName(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                return 2;
            } catch (SecurityException e2) {
                return -1001;
            } catch (Exception e3) {
                return 0;
            }
        }
    }

    private static Object invokeMethod(Object obj, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = obj.getClass();
        Class<?>[] parameterTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            parameterTypes[i] = args[i].getClass();
            if (parameterTypes[i] == Integer.class) {
                parameterTypes[i] = Integer.TYPE;
            }
        }
        Method declaredMethod = cls.getDeclaredMethod(methodName, parameterTypes);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return declaredMethod.invoke(obj, args);
    }

    private CellLocation queryCellLocation() {
        CellLocation location = null;
        try {
            Object service;
            switch (getPlatformType()) {
                case 0:
                    service = getSystemServiceByName(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                    break;
                case 1:
                    service = getSystemServiceByName(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                    break;
                case 2:
                    service = getSystemServiceByName(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                    break;
                default:
                    service = null;
                    break;
            }
            if (service == null) {
                return null;
            }
            Class<?> serviceClass = getPlatformServiceClass();
            Object result;
            if (serviceClass.isInstance(service)) {
                Object castService = serviceClass.cast(service);
                String methodName = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
                result = null;
                try {
                    result = invokeMethod(castService, methodName);
                } catch (Exception ignored) {
                }
                if (result == null) {
                    try {
                        result = invokeMethod(castService, methodName, 0);
                        if (result == null) {
                            result = invokeMethod(castService, methodName, 1);
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (result == null) {
                    String fallbackMethodName = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
                    try {
                        result = invokeMethod(castService, fallbackMethodName, 1);
                    } catch (Exception ignored) {
                    }
                }
                if (result == null) {
                    String listMethodName = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
                    List<?> list = null;
                    try {
                        list = (List<?>) invokeMethod(castService, listMethodName);
                    } catch (Exception ignored) {
                    }
                    result = buildCellLocation(list);
                }
            } else {
                result = null;
            }
            if (result != null) {
                location = (CellLocation) result;
            }
        } catch (Exception ignored) {
        }
        return location;
    }

    public final HashMap<String, String> getCellInfo() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String errorValue;
        try {
            PackageManager packageManager = this.context.getPackageManager();
            int checkPermission = packageManager.checkPermission(StringLookup.lookup("", ""), this.context.getPackageName());
            int checkPermission2 = packageManager.checkPermission(StringLookup.lookup("", ""), this.context.getPackageName());
            if (checkPermission != 0 && checkPermission2 != 0) {
                return hashMap;
            }
            errorValue = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
        } catch (Exception e) {
            hashMap.put(StringLookup.lookup("", ""), "");
            return hashMap;
        }
        try {
            CellLocation cellLocation = queryCellLocation();
            if (cellLocation == null) {
                Object service = this.telephonyService;
                if (service != null) {
                    cellLocation = (CellLocation) ReflectInvoker.invoke(service, StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                }
            }
            if (cellLocation == null) {
                return hashMap;
            }
            if (cellLocation instanceof GsmCellLocation) {
                hashMap.put(StringLookup.lookup("", ""), StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                hashMap.put(StringUtils2.decodeHexString(StringLookup.lookup("", "")), String.valueOf(((GsmCellLocation) cellLocation).getCid()));
                hashMap.put(StringUtils2.decodeHexString(StringLookup.lookup("", "")), String.valueOf(((GsmCellLocation) cellLocation).getLac()));
                return hashMap;
            } else if (!(cellLocation instanceof CdmaCellLocation)) {
                return hashMap;
            } else {
                hashMap.put(StringLookup.lookup("", ""), StringUtils2.decodeHexString(StringLookup.lookup("", "")));
                hashMap.put(StringUtils2.decodeHexString(StringLookup.lookup("", "")), String.valueOf(((CdmaCellLocation) cellLocation).getBaseStationId()));
                hashMap.put(StringUtils2.decodeHexString(StringLookup.lookup("", "")), String.valueOf(((CdmaCellLocation) cellLocation).getNetworkId()));
                hashMap.put(StringUtils2.decodeHexString(StringLookup.lookup("", "")), String.valueOf(((CdmaCellLocation) cellLocation).getSystemId()));
                hashMap.put(StringUtils2.decodeHexString(StringLookup.lookup("", "")), String.valueOf(((CdmaCellLocation) cellLocation).getBaseStationLatitude()));
                hashMap.put(StringUtils2.decodeHexString(StringLookup.lookup("", "")), String.valueOf(((CdmaCellLocation) cellLocation).getBaseStationLongitude()));
                return hashMap;
            }
        } catch (Exception e) {
            hashMap.put(StringLookup.lookup("", ""), errorValue);
        }
        return hashMap;
    }
}
