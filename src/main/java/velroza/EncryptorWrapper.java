/*
 * Wraps an optional ByteTransform so it can also serve as an IEncryptorType: transform forwards to
 * the delegate if one is set and otherwise returns the input array unchanged, and encryptorType
 * reports the configured name.
 */
package velroza;

import android.text.TextUtils;

import com.bytedance.applog.encryptor.IEncryptorType;

import strings.StringLookup;
import app.transform.ByteTransform;

public class EncryptorWrapper implements IEncryptorType, ByteTransform {
    public String typeName;
    public ByteTransform delegate;

    @Override
    public byte[] transform(byte[] bytes, int type) {
        if (delegate != null) {
            return delegate.transform(bytes, type);
        }
        return bytes;
    }

    @Override
    public String encryptorType() {
        // A null or empty typeName falls back to the looked-up default name, so the result never
        // depends on typeName being set.
        return TextUtils.isEmpty(typeName) ? StringLookup.lookup("", "") : typeName;
    }
}
