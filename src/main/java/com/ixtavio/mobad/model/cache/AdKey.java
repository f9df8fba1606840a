/*
 * Identifies a cached ad by package name and slot. Version is stored and printed but plays no part
 * in equality or hashing, so two keys that differ only in version act as the same map key.
 */
package com.ixtavio.mobad.model.cache;

import app.strings.StringLookup;

public class AdKey {
    private String packageName;
    private String adSlot;
    private String version;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(String adSlot) {
        this.adSlot = adSlot;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object obj) {
        // Both packageName and adSlot must be non-null on this object, because equals and hashCode
        // call methods on them.
        if (obj instanceof AdKey) {
            return this.packageName.equals(((AdKey) obj).getPackageName())
                    && this.adSlot.equals(((AdKey) obj).getAdSlot());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The product of the two hashes stays consistent with equals. Changing either field after
        // the key is in a hash map leaves the key in the wrong bucket.
        return (packageName.hashCode() * adSlot.hashCode());
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + packageName + '\''
                + StringLookup.lookup("", "") + adSlot + '\''
                + StringLookup.lookup("", "") + version + '\''
                + '}';
    }
}
