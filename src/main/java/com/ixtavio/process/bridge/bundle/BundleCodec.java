/*
 * Encodes call results and remote method calls into Android Bundles and decodes them on the
 * receiving side. The result packers write an integer code under a lookup key, and then a message,
 * an exception or a typed value. packCall builds two encodings of the same call and merges them
 * into one Bundle: each argument under its own indexed key, and all arguments marshalled as a
 * Parcel byte array. unpackArgs and readIdentify each test one key and then another to pick which
 * encoding to read. Every key comes from StringLookup.lookup, so the writing and reading sides
 * must use matching lookups.
 */
package com.ixtavio.process.bridge.bundle;

import app.strings.StringLookup;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no state; every member is static.
 */
public class BundleCodec {
  /**
   * Same layout as packResult, plus the fixed value 103000 written first under its own key. A
   * reader can tell the two apart only by that extra key.
   */
  public static Bundle packCodeResult(int code, String message) {
    Bundle bundle = new Bundle();
    bundle.putInt(StringLookup.lookup("", ""), 103000);
    bundle.putInt(StringLookup.lookup("", ""), code);
    bundle.putString(StringLookup.lookup("", ""), message);
    return bundle;
  }

  /**
   * Stores the fixed code 101008 and the exception as a Serializable. A Bundle serializes its
   * contents when it is parcelled, so an exception with non-serializable fields fails at that
   * point, not here.
   */
  public static Bundle packException(Exception exception) {
    Bundle bundle = new Bundle();
    bundle.putInt(StringLookup.lookup("", ""), 101008);
    bundle.putSerializable(StringLookup.lookup("", ""), exception);
    return bundle;
  }

  /**
   * Chooses the put method from the declared type, not from the value's runtime class. Exact-type
   * checks run before the assignability checks, so the order of the branches decides where a type
   * lands. Example: type int.class with value 5 gives a Bundle holding status 0 and the int 5. A
   * value that does not fit its type, or a null passed with a primitive type, throws during the
   * cast or unboxing. The catch below turns that into a result Bundle.
   */
  public static Bundle packValue(Object value, Class<?> type) {
    Bundle bundle = new Bundle();
    try {
      // The status is written before any dispatch, so a void result is a Bundle holding only this
      // 0.
      bundle.putInt(StringLookup.lookup("", ""), 0);
      if (type.equals(void.class)) {
        return bundle;
      }
      if (type.equals(boolean.class)) {
        bundle.putBoolean(StringLookup.lookup("", ""), (Boolean) value);
        return bundle;
      }
      if (type.equals(char.class)) {
        bundle.putChar(StringLookup.lookup("", ""), (Character) value);
        return bundle;
      }
      if (type.equals(byte.class)) {
        bundle.putByte(StringLookup.lookup("", ""), (Byte) value);
        return bundle;
      }
      if (type.equals(short.class)) {
        bundle.putShort(StringLookup.lookup("", ""), (Short) value);
        return bundle;
      }
      if (type.equals(int.class)) {
        bundle.putInt(StringLookup.lookup("", ""), (Integer) value);
        return bundle;
      }
      if (type.equals(float.class)) {
        bundle.putFloat(StringLookup.lookup("", ""), (Float) value);
        return bundle;
      }
      if (type.equals(long.class)) {
        bundle.putLong(StringLookup.lookup("", ""), (Long) value);
        return bundle;
      }
      if (type.equals(double.class)) {
        bundle.putDouble(StringLookup.lookup("", ""), (Double) value);
        return bundle;
      }
      if (type.equals(String.class)) {
        bundle.putString(StringLookup.lookup("", ""), (String) value);
        return bundle;
      }
      if (type.equals(Bundle.class)) {
        bundle.putBundle(StringLookup.lookup("", ""), (Bundle) value);
        return bundle;
      }
      // Comes after the String check, so a String uses putString and other CharSequences use
      // putCharSequence.
      if (CharSequence.class.isAssignableFrom(type)) {
        bundle.putCharSequence(StringLookup.lookup("", ""), (CharSequence) value);
        return bundle;
      }
      // When putArray returns false, a new Bundle from packResult is returned in place of this
      // one, so the status 0 written above is dropped.
      if (Array.class.isAssignableFrom(type)) {
        if (putArray(bundle, value, type)) {
          return bundle;
        }
        return packResult(101009, StringLookup.lookup("", ""));
      }
      if (SparseArray.class.isAssignableFrom(type)) {
        if (type.getComponentType() != null && Parcelable.class.isAssignableFrom(type.getComponentType())) {
          bundle.putSparseParcelableArray(StringLookup.lookup("", ""), (SparseArray<? extends Parcelable>) value);
          return bundle;
        }
        return packResult(101009, StringLookup.lookup("", ""));
      }
      // Serializable is tested before Parcelable, so a type that implements both is stored with
      // putSerializable.
      if (Serializable.class.isAssignableFrom(type)) {
        bundle.putSerializable(StringLookup.lookup("", ""), (Serializable) value);
        return bundle;
      }
      if (Parcelable.class.isAssignableFrom(type)) {
        bundle.putParcelable(StringLookup.lookup("", ""), (Parcelable) value);
        return bundle;
      }
      if (IBinder.class.isAssignableFrom(type)) {
        bundle.putBinder(StringLookup.lookup("", ""), (IBinder) value);
        return bundle;
      }
      // Size and SizeF exist only from API 21. Below that, or for any other type here, the code
      // falls through to the 101009 result.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        if (type.equals(Size.class)) {
          bundle.putSize(StringLookup.lookup("", ""), (Size) value);
          return bundle;
        }
        if (type.equals(SizeF.class)) {
          bundle.putSizeF(StringLookup.lookup("", ""), (SizeF) value);
          return bundle;
        }
        return packResult(101009, StringLookup.lookup("", ""));
      }
      return packResult(101009, StringLookup.lookup("", ""));
    } catch (Exception exception) {
      // Any exception, such as a ClassCastException from a mismatched value, yields a fresh Bundle
      // with code 101009 and the exception's message, which may be null.
      bundle = packResult(101009, exception.getMessage());
      return bundle;
    }
  }

  /**
   * The parcel encoding is copied in last, so for any key present in both encodings its value
   * wins. Both halves are sent so the receiver can use whichever layout it finds.
   */
  public static Bundle packCall(String clazz, IBridgeTargetIdentify identify, int methodId, Object... args) {
    Bundle parcelBundle = packParcelArgs(clazz, identify, methodId, args);
    Bundle bundleBundle = packBundleArgs(clazz, identify, methodId, args);
    bundleBundle.putAll(parcelBundle);
    return bundleBundle;
  }

  /**
   * Bundle.getString returns null when the key is absent.
   */
  public static String readString(Bundle bundle) {
    return bundle.getString(StringLookup.lookup("", ""));
  }

  /**
   * Dispatches on the array's component type and returns false when clazz is not an array type or
   * the component type matches no branch. That lets packValue report the failure.
   */
  private static boolean putArray(Bundle bundle, Object array, Class<?> clazz) {
    Class<?> itemType = clazz.getComponentType();
    if (itemType == null) {
      return false;
    }
    if (itemType.equals(boolean.class)) {
      bundle.putBooleanArray(StringLookup.lookup("", ""), (boolean[]) array);
    } else if (itemType.equals(Character.class)) {
      bundle.putCharArray(StringLookup.lookup("", ""), (char[]) array);
    } else if (itemType.equals(int.class)) {
      bundle.putIntArray(StringLookup.lookup("", ""), (int[]) array);
    } else if (itemType.equals(short.class)) {
      bundle.putShortArray(StringLookup.lookup("", ""), (short[]) array);
    } else if (itemType.equals(long.class)) {
      bundle.putLongArray(StringLookup.lookup("", ""), (long[]) array);
    } else if (itemType.equals(float.class)) {
      bundle.putFloatArray(StringLookup.lookup("", ""), (float[]) array);
    } else if (itemType.equals(double.class)) {
      bundle.putDoubleArray(StringLookup.lookup("", ""), (double[]) array);
    } else if (itemType.equals(byte.class)) {
      bundle.putByteArray(StringLookup.lookup("", ""), (byte[]) array);
    } else if (itemType.equals(String.class)) {
      bundle.putStringArray(StringLookup.lookup("", ""), (String[]) array);
    } else if (CharSequence.class.isAssignableFrom(itemType)) {
      bundle.putCharSequenceArray(StringLookup.lookup("", ""), (CharSequence[]) array);
    } else if (Parcelable.class.isAssignableFrom(itemType)) {
      bundle.putParcelableArray(StringLookup.lookup("", ""), (Parcelable[]) array);
    } else {
      return false;
    }
    return true;
  }

  /**
   * Accepts null and the listed boxed, collection, Parcelable, binder and array types.
   * PersistableBundle, Size and SizeF are accepted only from API 21. Every Java array implements
   * Serializable, so any array that misses the earlier checks still passes the final check.
   */
  public static boolean isSupportedType(Object object) {
    if (object == null) {
      return true;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (object instanceof PersistableBundle || object instanceof Size || object instanceof SizeF)) {
      return true;
    }
    if (object instanceof Integer || object instanceof Map || object instanceof Parcelable || object instanceof Short || object instanceof Long || object instanceof Float || object instanceof Double || object instanceof Boolean || object instanceof CharSequence || object instanceof List || object instanceof SparseArray || object instanceof boolean[] || object instanceof byte[] || object instanceof CharSequence[] || object instanceof IBinder || object instanceof Parcelable[] || object instanceof int[] || object instanceof long[] || object instanceof Byte || object instanceof double[]) {
      return true;
    }
    Class<?> clazz = object.getClass();
    // Compares the component type exactly, so only Object[] itself matches here. Subtype arrays
    // fall through to the Serializable check.
    if (clazz.isArray() && clazz.getComponentType() == Object.class) {
      return true;
    }
    return object instanceof Serializable;
  }

  /**
   * A null or empty varargs array counts as supported. The loop stops at the first unsupported
   * element.
   */
  public static boolean areSupportedTypes(Object... objects) {
    if (objects != null) {
      for (Object object : objects) {
        if (!isSupportedType(object)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Code and message only. packValue returns this in place of a value Bundle when it cannot store
   * the value.
   */
  public static Bundle packResult(int code, String message) {
    Bundle bundle = new Bundle();
    bundle.putInt(StringLookup.lookup("", ""), code);
    bundle.putString(StringLookup.lookup("", ""), message);
    return bundle;
  }

  /**
   * Parcel.marshall cannot flatten live binder objects, so binders go into the Bundle itself and
   * only their keys go into the marshalled array. Example: args ("a", binder, 7) produce the
   * triples [0,0,"a", 1,1,key+"0", 2,0,7]. The counter index counts only binders, so a second
   * binder gets suffix 1 whatever its position.
   */
  private static Bundle packParcelArgs(String clazz, IBridgeTargetIdentify identify, int methodId, Object... args) {
    Bundle bundle = new Bundle();
    // Parcelables read back from this Bundle are created with this class's loader.
    bundle.setClassLoader(BundleCodec.class.getClassLoader());

    bundle.putString(StringLookup.lookup("", ""), clazz);

    if (identify != null) {
      Parcel identifyParcel = Parcel.obtain();
      // writeParcelable records the class name before the data, which lets readParcelIdentify
      // recreate the object with a class loader.
      identifyParcel.writeParcelable(identify, 0);
      byte[] identifyResult = identifyParcel.marshall();
      bundle.putByteArray(StringLookup.lookup("", ""), identifyResult);
      // marshall returns its own byte array, so the Parcel can be recycled once the bytes are
      // stored.
      identifyParcel.recycle();
    }

    bundle.putInt(StringLookup.lookup("", ""), methodId);

    if (args != null) {
      // Each argument is stored as a triple: position, binder flag, value or binder key
      List<Object> list = new ArrayList<>();
      int index = 0;
      for (int i = 0; i < args.length; i++) {
        if (args[i] instanceof IBinder) {
          list.add(i);
          list.add(1);
          String token = StringLookup.lookup("", "") + index;
          list.add(token);
          bundle.putBinder(token, (IBinder) args[i]);
          index++;
        } else {
          list.add(i);
          list.add(0);
          list.add(args[i]);
        }
      }

      Parcel methodParcel = Parcel.obtain();
      // writeArray writes each element with writeValue, so any non-binder argument must be a type
      // that Parcel can write, or this call throws.
      methodParcel.writeArray(list.toArray());
      byte[] methodResult = methodParcel.marshall();

      bundle.putByteArray(StringLookup.lookup("", ""), methodResult);
      methodParcel.recycle();
    }

    return bundle;
  }

  /**
   * Tests the key that holds the Parcelable form first. After packCall both forms are present, so
   * the byte form is read only when the Parcelable key is missing. Returns null when neither key
   * is present.
   */
  public static IBridgeTargetIdentify readIdentify(Bundle bundle) {
    if (bundle.containsKey(StringLookup.lookup("", ""))) {
      return bundle.getParcelable(StringLookup.lookup("", ""));
    } else if (bundle.containsKey(StringLookup.lookup("", ""))) {
      return readParcelIdentify(bundle);
    } else {
      return null;
    }
  }

  /**
   * Bundle.getInt returns 0 for a missing key, which is the same status packValue writes for a
   * stored value.
   */
  public static int getCode(Bundle bundle) {
    return bundle.getInt(StringLookup.lookup("", ""));
  }

  /**
   * Stores the argument count, then each argument under a key prefix plus its index. Bundle is
   * tested before Parcelable and Size before Parcelable, and Parcelable before Serializable. The
   * first matching branch decides the put method, so reordering these checks changes how an
   * argument is stored.
   */
  private static Bundle packBundleArgs(String clazz, IBridgeTargetIdentify identify, int methodId, Object... args) {
    Bundle bundle = new Bundle();
    bundle.setClassLoader(BundleCodec.class.getClassLoader());

    bundle.putString(StringLookup.lookup("", ""), clazz);

    if (identify != null) {
      bundle.putParcelable(StringLookup.lookup("", ""), identify);
    }

    bundle.putInt(StringLookup.lookup("", ""), methodId);

    if (args != null) {
      bundle.putInt(StringLookup.lookup("", ""), args.length);

      for (int i = 0; i < args.length; i++) {
        // A null is stored as a null Bundle so the indexed key still exists and unpackBundleArgs
        // reads null for it.
        if (args[i] == null) {
          bundle.putBundle(StringLookup.lookup("", "") + i, null);
        } else if (args[i] instanceof Bundle) {
          bundle.putBundle(StringLookup.lookup("", "") + i, (Bundle) args[i]);
        } else if (args[i] instanceof IBinder) {
          bundle.putBinder(StringLookup.lookup("", "") + i, (IBinder) args[i]);
        } else if (args[i] instanceof Boolean) {
          bundle.putBoolean(StringLookup.lookup("", "") + i, (Boolean) args[i]);
        } else if (args[i] instanceof boolean[]) {
          bundle.putBooleanArray(StringLookup.lookup("", "") + i, (boolean[]) args[i]);
        } else if (args[i] instanceof Byte) {
          bundle.putByte(StringLookup.lookup("", "") + i, (Byte) args[i]);
        } else if (args[i] instanceof byte[]) {
          bundle.putByteArray(StringLookup.lookup("", "") + i, (byte[]) args[i]);
        } else if (args[i] instanceof Character) {
          bundle.putChar(StringLookup.lookup("", "") + i, (Character) args[i]);
        } else if (args[i] instanceof char[]) {
          bundle.putCharArray(StringLookup.lookup("", "") + i, (char[]) args[i]);
        } else if (args[i] instanceof CharSequence) {
          bundle.putCharSequence(StringLookup.lookup("", "") + i, (CharSequence) args[i]);
        } else if (args[i] instanceof CharSequence[]) {
          bundle.putCharSequenceArray(StringLookup.lookup("", "") + i, (CharSequence[]) args[i]);
        } else if (args[i] instanceof ArrayList && !((ArrayList) args[i]).isEmpty() &&
                ((ArrayList) args[i]).get(0) instanceof CharSequence) {
          bundle.putCharSequenceArrayList(StringLookup.lookup("", "") + i, (ArrayList<CharSequence>) args[i]);
        } else if (args[i] instanceof Double) {
          bundle.putDouble(StringLookup.lookup("", "") + i, (Double) args[i]);
        } else if (args[i] instanceof double[]) {
          bundle.putDoubleArray(StringLookup.lookup("", "") + i, (double[]) args[i]);
        } else if (args[i] instanceof Float) {
          bundle.putFloat(StringLookup.lookup("", "") + i, (Float) args[i]);
        } else if (args[i] instanceof float[]) {
          bundle.putFloatArray(StringLookup.lookup("", "") + i, (float[]) args[i]);
        } else if (args[i] instanceof Integer) {
          bundle.putInt(StringLookup.lookup("", "") + i, (Integer) args[i]);
        } else if (args[i] instanceof int[]) {
          bundle.putIntArray(StringLookup.lookup("", "") + i, (int[]) args[i]);
        } else if (args[i] instanceof ArrayList && !((ArrayList) args[i]).isEmpty() &&
                ((ArrayList) args[i]).get(0) instanceof Integer) {
          bundle.putIntegerArrayList(StringLookup.lookup("", "") + i, (ArrayList<Integer>) args[i]);
        } else if (args[i] instanceof Long) {
          bundle.putLong(StringLookup.lookup("", "") + i, (Long) args[i]);
        } else if (args[i] instanceof long[]) {
          bundle.putLongArray(StringLookup.lookup("", "") + i, (long[]) args[i]);
        } else if (args[i] instanceof Short) {
          bundle.putShort(StringLookup.lookup("", "") + i, (Short) args[i]);
        } else if (args[i] instanceof short[]) {
          bundle.putShortArray(StringLookup.lookup("", "") + i, (short[]) args[i]);
        } else if (args[i] instanceof String) {
          bundle.putString(StringLookup.lookup("", "") + i, (String) args[i]);
        } else if (args[i] instanceof String[]) {
          bundle.putStringArray(StringLookup.lookup("", "") + i, (String[]) args[i]);
        } else if (args[i] instanceof ArrayList && !((ArrayList) args[i]).isEmpty() &&
                ((ArrayList) args[i]).get(0) instanceof String) {
          bundle.putStringArrayList(StringLookup.lookup("", "") + i, (ArrayList<String>) args[i]);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && args[i] instanceof Size) {
          bundle.putSize(StringLookup.lookup("", "") + i, (Size) args[i]);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && args[i] instanceof SizeF) {
          bundle.putSizeF(StringLookup.lookup("", "") + i, (SizeF) args[i]);
        } else if (args[i] instanceof Parcelable) {
          bundle.putParcelable(StringLookup.lookup("", "") + i, (Parcelable) args[i]);
        } else if (args[i] instanceof Parcelable[]) {
          bundle.putParcelableArray(StringLookup.lookup("", "") + i, (Parcelable[]) args[i]);
        } else if (args[i] instanceof ArrayList && !((ArrayList) args[i]).isEmpty() &&
                ((ArrayList) args[i]).get(0) instanceof Parcelable) {
          bundle.putParcelableArrayList(StringLookup.lookup("", "") + i, (ArrayList) args[i]);
        } else if (args[i] instanceof SparseArray &&
                ((SparseArray) args[i]).get(0) instanceof Parcelable) {
          bundle.putSparseParcelableArray(StringLookup.lookup("", "") + i, (SparseArray) args[i]);
        } else if (args[i] instanceof Serializable) {
          bundle.putSerializable(StringLookup.lookup("", "") + i, (Serializable) args[i]);
        } else {
          // Nothing is stored for this index, so the receiving side gets null in that slot.
          BridgeLog.errorMessage(StringLookup.lookup("", ""), StringLookup.lookup("", "") + args[i]);
        }
      }
    }
    return bundle;
  }

  /**
   * The key for the per-argument layout is tested first, so a Bundle from packCall is decoded with
   * unpackBundleArgs. Throws when neither layout's key is present.
   */
  public static Object[] unpackArgs(Bundle bundle) throws Exception {
    if (bundle.containsKey(StringLookup.lookup("", ""))) {
      return unpackBundleArgs(bundle);
    } else if (bundle.containsKey(StringLookup.lookup("", ""))) {
      return unpackParcelArgs(bundle);
    } else {
      throw new Exception(StringLookup.lookup("", ""));
    }
  }

  /**
   * Returns null when the byte array is absent or empty.
   */
  private static IBridgeTargetIdentify readParcelIdentify(Bundle bundle) {
    IBridgeTargetIdentify bridgeTargetIdentify = null;
    byte[] methodResult = bundle.getByteArray(StringLookup.lookup("", ""));
    if (methodResult != null && methodResult.length > 0) {
      Parcel methodParcel = Parcel.obtain();
      methodParcel.unmarshall(methodResult, 0, methodResult.length);
      // unmarshall leaves the read position at the end of the data, so it must be reset to 0
      // before reading.
      methodParcel.setDataPosition(0);
      bridgeTargetIdentify = (IBridgeTargetIdentify) methodParcel.readParcelable(BundleCodec.class.getClassLoader());
      methodParcel.recycle();
    }
    return bridgeTargetIdentify;
  }

  /**
   * Expects the flat triple array that packParcelArgs writes. Example: 9 elements give 3
   * arguments, and the triple starting at element 6 must carry position 2. The triples must
   * therefore arrive in order.
   */
  private static Object[] unpackParcelArgs(Bundle bundle) throws Exception {
    byte[] methodResult = bundle.getByteArray(StringLookup.lookup("", ""));
    Parcel methodParcel = Parcel.obtain();
    methodParcel.unmarshall(methodResult, 0, methodResult.length);
    methodParcel.setDataPosition(0);

    Object[] methodArray = methodParcel.readArray(BundleCodec.class.getClassLoader());
    // readArray has already built the objects, so the Parcel can be recycled before they are used.
    methodParcel.recycle();
    if (methodArray.length % 3 != 0) {
      throw new Exception(StringLookup.lookup("", ""));
    } else {
      Object[] args = new Object[methodArray.length / 3];
      for (int i = 0; i < methodArray.length; i += 3) {
        int pos = (int) methodArray[i];
        if (pos != i / 3) {
          throw new Exception(StringLookup.lookup("", ""));
        }
        boolean isBinder = ((int) methodArray[i + 1]) == 1;
        // Binder keys point into the outer Bundle, so this must be the same merged Bundle that
        // holds the binders under those keys.
        args[pos] = isBinder ? bundle.getBinder((String) methodArray[i + 2]) : methodArray[i + 2];
      }
      return args;
    }
  }

  private static Object[] unpackBundleArgs(Bundle bundle) throws Exception {
    // A missing count reads as 0, which gives an empty array.
    int args = bundle.getInt(StringLookup.lookup("", ""));
    if (args > 0) {
      Object[] objects = new Object[args];
      for (int i = 0; i < args; i++) {
        // Bundle.get returns null for a missing key, so an argument skipped during packing comes
        // back as null.
        objects[i] = bundle.get(StringLookup.lookup("", "") + i);
      }
      return objects;
    } else {
      return new Object[0];
    }
  }
}
