package model;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import velroza.BaseEvent;

/**
 * The event base under the tracker's short names. Each short name and its long name pass on to each
 * other, so that a record that overrides either is reached.
 */
public abstract class BaseRecord extends BaseEvent {
    public long timestamp;
    public long sequence;
    public String userUniqueId;
    public String secondaryId;
    public String versionInfo;
    public int typeCode;
    public String deviceKey;

    /** The record's own JSON. */
    public abstract JSONObject jXWYHf() throws JSONException;

    /** The record's event name. */
    @NonNull
    public abstract String lRnDKjzR6();

    @Override
    public JSONObject toTypedJson() throws JSONException {
        timestamp = createTime;
        sequence = eventIndex;
        return jXWYHf();
    }

    @NonNull
    @Override
    public String getEventName() {
        return lRnDKjzR6();
    }

    public void BAMOWn(@NonNull JSONObject json) throws JSONException {
        super.writeCommonFields(json);
    }

    @Override
    public void writeCommonFields(@NonNull JSONObject json) throws JSONException {
        BAMOWn(json);
    }

    public List<String> HkPUIRTJF() {
        return super.getColumnNames();
    }

    @Override
    public List<String> getColumnNames() {
        return HkPUIRTJF();
    }

    public BaseRecord SjzApSK(@NonNull JSONObject json) {
        super.readFromJson(json);
        return this;
    }

    @Override
    public BaseEvent readFromJson(@NonNull JSONObject json) {
        return SjzApSK(json);
    }

    public int i6tOXpJ(@NonNull Cursor cursor) {
        return super.readFromCursor(cursor);
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        return i6tOXpJ(cursor);
    }

    public void iXyml2(@NonNull ContentValues values) {
        super.fillContentValues(values);
    }

    @Override
    public void fillContentValues(@NonNull ContentValues values) {
        iXyml2(values);
    }

    /** The record's params text. */
    public String K4gIpDvq() {
        return params == null ? null : params.toString();
    }

    /** The record's name as described. */
    public String dqyH8wf() {
        return eventId;
    }

    @Override
    public String describe() {
        return dqyH8wf();
    }

    public void mergeParams(JSONObject json, String text) {
        mergeJsonString(json, text);
    }
}
