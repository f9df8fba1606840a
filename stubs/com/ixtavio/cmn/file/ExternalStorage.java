// Stand-in for the SDK's external material store under its file package: the same store as cmn.storage's.
package com.ixtavio.cmn.file;

public class ExternalStorage extends com.ixtavio.cmn.storage.ExternalStorage {
}
