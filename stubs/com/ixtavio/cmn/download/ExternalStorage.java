// Stand-in for the SDK's external material store under its download package: the same store as cmn.storage's.
package com.ixtavio.cmn.download;

public class ExternalStorage extends com.ixtavio.cmn.storage.ExternalStorage {
}
