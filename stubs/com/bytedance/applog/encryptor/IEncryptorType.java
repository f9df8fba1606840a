// Stand-in for the event log SDK's encryptor type: the name of the encryption a client uses.
package com.bytedance.applog.encryptor;

public interface IEncryptorType {
    String encryptorType();
}
