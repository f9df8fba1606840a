/*
 * Defines a record type built on BaseRecord that adds two string fields, Cxb4tLv and y9jMm8xH, and
 * carries them through each storage form the base class handles. jXWYHf builds an outgoing JSON
 * payload from the base fields plus these two. BAMOWn and SjzApSK write and read a JSON form, and
 * iXyml2 and i6tOXpJ write and read a database row. The JSON, row and name-list overrides call the
 * base version first, so the base fields are always handled before the added ones.
 */
package com.bytedance.bdtracker;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.BaseRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class IRwtm80V_2 extends BaseRecord {
    /**
     * First added field, returned by dqyH8wf and written under its own key in the payload, the
     * JSON form and the row.
     */
    public String Cxb4tLv;
    /**
     * Second added field, returned by K4gIpDvq; in the payload it is handed to mergeParams instead
     * of being put under a key of its own.
     */
    public String y9jMm8xH;

    @Override
    public JSONObject jXWYHf() throws JSONException {
        JSONObject object = new JSONObject();
        long l = timestamp;
        object.put(strings.StringDecoder.decode("", ""), l);
        long sequence = this.sequence;
        object.put(strings.StringDecoder.decode("", ""), sequence);
        String s = sessionId;
        object.put(strings.StringDecoder.decode("", ""), s);
        long userId = this.userId;
        if (userId > 0L) {
            object.put(strings.StringDecoder.decode("", ""), userId);
        }
        object.put(strings.StringDecoder.decode("", ""),
                TextUtils.isEmpty(userUniqueId) ? JSONObject.NULL : userUniqueId);
        if (!TextUtils.isEmpty(secondaryId)) {
            String s1 = secondaryId;
            object.put(strings.StringDecoder.decode("", ""), s1);
        }
        if (!TextUtils.isEmpty(this.versionInfo)) {
            String versionInfo = this.versionInfo;
            object.put(strings.StringDecoder.decode("", ""), versionInfo);
        }
        String s1 = Cxb4tLv;
        object.put(strings.StringDecoder.decode("", ""), s1);
        mergeParams(object, y9jMm8xH);
        int typeCode = this.typeCode;
        // A typeCode equal to TypeCode.Defaults.NONE is left out of the payload.
        if (typeCode != codes.TypeCode.Defaults.NONE) {
            object.put(strings.StringDecoder.decode("", ""), typeCode);
        }
        String s2 = deviceKey;
        object.put(strings.StringDecoder.decode("", ""), s2);
        if (!TextUtils.isEmpty(extra)) {
            String s3 = extra;
            object.put(strings.StringDecoder.decode("", ""), s3);
        }
        return object;
    }

    public IRwtm80V_2() {}

    public IRwtm80V_2(String s, String y9jMm8xH) {
        Cxb4tLv = s;
        this.y9jMm8xH = y9jMm8xH;
    }

    @Override
    public void BAMOWn(@NonNull JSONObject object) throws JSONException {
        super.BAMOWn(object);
        String s = Cxb4tLv;
        object.put(strings.StringDecoder.decode("", ""), s);
        String y9jMm8xH = this.y9jMm8xH;
        object.put(strings.StringDecoder.decode("", ""), y9jMm8xH);
    }

    @Override
    public List<String> HkPUIRTJF() {
        List<String> list = super.HkPUIRTJF();
        ArrayList list1 = new ArrayList<>(list.size());
        list1.addAll(list);
        list1.addAll(Arrays.asList(new String[]{strings.StringDecoder.decode("", ""),
                strings.StringDecoder.decode("", ""),
                strings.StringDecoder.decode("", ""),
                strings.StringDecoder.decode("", "")}));
        return list1;
    }

    @Override
    public String K4gIpDvq() {
        return y9jMm8xH;
    }

    @Override
    public BaseRecord SjzApSK(@NonNull JSONObject object) {
        super.SjzApSK(object);
        Cxb4tLv = object.optString(strings.StringDecoder.decode("", ""), null);
        y9jMm8xH = object.optString(strings.StringDecoder.decode("", ""), null);
        return this;
    }

    @Override
    public String dqyH8wf() {
        return Cxb4tLv;
    }

    // Reads the two columns that follow the base columns and returns the next column index.
    @Override
    public int i6tOXpJ(@NonNull Cursor cursor) {
        super.i6tOXpJ(cursor);
        // The indices 14 and 15 are fixed and do not use the value the base read returns, so they
        // hold only while the base columns fill indices 0 to 13.
        Cxb4tLv = cursor.getString(14);
        y9jMm8xH = cursor.getString(15);
        return 16;
    }

    @Override
    public void iXyml2(@NonNull ContentValues values) {
        super.iXyml2(values);
        String s = Cxb4tLv;
        values.put(strings.StringDecoder.decode("", ""), s);
        String y9jMm8xH = this.y9jMm8xH;
        values.put(strings.StringDecoder.decode("", ""), y9jMm8xH);
    }

    @Override
    @NonNull
    public String lRnDKjzR6() {
        return strings.StringDecoder.decode("", "");
    }
}
