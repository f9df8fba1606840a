/*
 * Collects integer values for the files of a piece of material and writes them into one JSON
 * object. The constructor turns each of five configured file lists into an index from file URL to
 * list position. Each index is paired with a values array of the same size, and every slot starts
 * as null. The constructor also records the URLs of a primary and a secondary file. updateValue
 * writes an incoming value into the JSON for the primary or secondary file, and into the slot of
 * every list that holds the URL for any non-primary file. buildJson then joins each array into a
 * digit string and adds it to the same JSON object.
 */
package com.ixtavio.mobad.model.track;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.model.data.MaterialFileData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MaterialParams {

    /**
     * URL of the primary file, or null when the config gives no file or an empty URL; values for
     * this file go only into the JSON and never into the index arrays.
     */
    private String primaryFileName;
    private String secondaryFileName;
    /**
     * Each index maps a file URL to its position in the matching config list, and the paired
     * values array has one slot per list entry, so every stored position is below the array
     * length. Both stay null when the list is null or empty, and updateValue checks for that
     * before a lookup.
     */
    private Map<String, Integer> firstIndex;
    private Integer[] firstValues;
    private Map<String, Integer> secondIndex;
    private Integer[] secondValues;
    private Map<String, Integer> thirdIndex;
    private Integer[] thirdValues;
    private HashMap<String, Integer> fourthIndex;
    private Integer[] fourthValues;
    private HashMap<String, Integer> fifthIndex;
    private Integer[] fifthValues;
    /**
     * Shared output object: updateValue writes primary and secondary values here at once, while
     * the joined arrays are only added when buildJson runs.
     */
    private JSONObject json;

    public MaterialParams(MaterialParamsConfig config) {
        this.buildFirstIndex(config.getFirstFiles());
        this.buildSecondIndex(config.getSecondFiles());
        this.buildFourthIndex(config.getFourthFiles());
        this.setPrimaryFileName(config.getPrimaryFile());
        this.buildFifthIndex(config.getFifthFiles());
        this.buildThirdIndex(config.getThirdFiles());
        this.setSecondaryFileName(config.getSecondaryFile());
        // Created before any updateValue call can reach putIntParam, which writes into it.
        this.json = new JSONObject();
    }

    /**
     * Concatenates the values, writing 0 for entries that were never set.
     */
    private final static StringBuilder joinValues(Integer[] values) {
        // Each slot adds its digits in list order, so {3, null, 12} gives "3012"; a null or empty
        // array gives an empty builder, which buildJson treats as a reason to leave the key out.
        StringBuilder cb = new StringBuilder();
        if (values != null && values.length > 0) {
            for (Integer v : values) {
                if (v == null) {
                    cb.append(0);
                } else {
                    cb.append(v);
                }
            }
        }
        return cb;
    }

    private void setPrimaryFileName(MaterialFileData primaryFile) {
        // A null file or an empty URL leaves the field null, and because equals on a String
        // returns false for null, no incoming URL then counts as primary.
        if (primaryFile != null && !TextUtils.isEmpty(primaryFile.getUrl())) {
            primaryFileName = primaryFile.getUrl();
        }
    }

    private void setSecondaryFileName(MaterialFileData secondaryFile) {
        if (secondaryFile != null && !TextUtils.isEmpty(secondaryFile.getUrl())) {
            secondaryFileName = secondaryFile.getUrl();
        }
    }

    private void putParam(String name, String value) {
        // JSONObject.put declares a checked exception; a failure is only logged, and the key is
        // then missing from the output.
        try {
            json.put(name, value);
        } catch (Exception e) {
            Logger2.debug("", StringLookup.lookup("", ""), e);
        }
    }

    private void putIntParam(String name, int value) {
        try {
            json.put(name, value);
        } catch (Exception e) {
            Logger2.debug("", StringLookup.lookup("", ""), e);
        }
    }

    private void buildFirstIndex(List<MaterialFileData> files) {
        if (files != null && files.size() > 0) {
            Map<String, Integer> invertedIndex = new HashMap<String, Integer>();
            // Only updateValue fills these slots. An entry with a null or empty URL gets no index
            // entry, so its slot can never be written and is always joined as 0.
            Integer[] vs = new Integer[files.size()];
            MaterialFileData data;
            for (int i = 0; i < files.size(); i++) {
                data = files.get(i);
                if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                    // If the same URL appears twice, the later position replaces the earlier one,
                    // so only that slot receives values: URLs [a, b, a] map a to 2 and leave slot
                    // 0 at 0.
                    invertedIndex.put(data.getUrl(), i);
                }
            }
            firstIndex = invertedIndex;
            firstValues = vs;
        }
    }

    private void buildSecondIndex(List<MaterialFileData> files) {
        if (files != null && files.size() > 0) {
            Map<String, Integer> invertedIndex = new HashMap<String, Integer>();
            Integer[] vs = new Integer[files.size()];
            MaterialFileData data;
            for (int i = 0; i < files.size(); i++) {
                data = files.get(i);
                if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                    invertedIndex.put(data.getUrl(), i);
                }
            }
            secondIndex = invertedIndex;
            secondValues = vs;
        }
    }

    private void buildThirdIndex(List<MaterialFileData> files) {
        if (files != null && files.size() > 0) {
            Map<String, Integer> invertedIndex = new HashMap<String, Integer>();
            Integer[] vs = new Integer[files.size()];
            MaterialFileData data;
            for (int i = 0; i < files.size(); i++) {
                data = files.get(i);
                if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                    invertedIndex.put(data.getUrl(), i);
                }
            }
            thirdIndex = invertedIndex;
            thirdValues = vs;
        }
    }

    private void buildFourthIndex(List<MaterialFileData> files) {
        if (files != null && files.size() > 0) {
            // Built the same way as the first three indexes; only the declared map type differs.
            HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
            Integer[] vs = new Integer[files.size()];
            MaterialFileData data;
            for (int i = 0; i < files.size(); i++) {
                data = files.get(i);
                if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                    hashMap.put(data.getUrl(), i);
                }
            }
            fourthIndex = hashMap;
            fourthValues = vs;
        }
    }

    private void buildFifthIndex(List<MaterialFileData> files) {
        if (files != null && files.size() > 0) {
            HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
            Integer[] vs = new Integer[files.size()];
            MaterialFileData data;
            for (int i = 0; i < files.size(); i++) {
                data = files.get(i);
                if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                    hashMap.put(data.getUrl(), i);
                }
            }
            fifthIndex = hashMap;
            fifthValues = vs;
        }
    }

    public String buildJson() {
        // Each array is added under its own looked-up key only when the joined string is
        // non-empty, that is, only for lists that were non-empty in the config. A second call puts
        // the same keys again with the current values and replaces the earlier strings.
        StringBuilder cb = null;
        cb = joinValues(firstValues);
        if (cb.length() > 0) {
            putParam(StringLookup.lookup("", ""), cb.toString());
        }
        cb = joinValues(secondValues);
        if (cb.length() > 0) {
            putParam(StringLookup.lookup("", ""), cb.toString());
        }
        cb = joinValues(thirdValues);
        if (cb.length() > 0) {
            putParam(StringLookup.lookup("", ""), cb.toString());
        }
        cb = joinValues(fourthValues);
        if (cb.length() > 0) {
            putParam(StringLookup.lookup("", ""), cb.toString());
        }
        cb = joinValues(fifthValues);
        if (cb.length() > 0) {
            putParam(StringLookup.lookup("", ""), cb.toString());
        }
        // The result also holds any primary and secondary values that updateValue has already
        // written.
        String s = json.toString();
        return s;
    }

    /**
     * Records the value for the given file: directly for the primary file,
     * otherwise in every index that contains the file.
     */
    public void updateValue(String fileUrl, int value) {
        try {
            // fileUrl must not be null; a null throws inside the try and is only logged.
            if (fileUrl.equals(primaryFileName)) {
                // The primary file's value goes only into the JSON, and the index arrays are not
                // searched.
                putIntParam(StringLookup.lookup("", ""), value);
            } else {
                // A match on the secondary file writes its JSON key and still goes on to the index
                // lookups below, so the same URL can also fill list slots.
                if (fileUrl.equals(secondaryFileName)) {
                    putIntParam(StringLookup.lookup("", ""), value);
                }
                Integer idx;
                if (secondIndex != null) {
                    idx = secondIndex.get(fileUrl);
                    // A URL found in several lists gets the value in each of them, and a later
                    // call for the same URL replaces the earlier value in its slot.
                    if (idx != null && idx < secondValues.length) {
                        secondValues[idx] = value;
                    }
                }
                if (firstIndex != null) {
                    idx = firstIndex.get(fileUrl);
                    if (idx != null && idx < firstValues.length) {
                        firstValues[idx] = value;
                    }
                }
                if (fourthIndex != null) {
                    idx = fourthIndex.get(fileUrl);
                    if (idx != null && idx < fourthValues.length) {
                        fourthValues[idx] = value;
                    }
                }
                if (fifthIndex != null) {
                    idx = fifthIndex.get(fileUrl);
                    if (idx != null && idx < fifthValues.length) {
                        fifthValues[idx] = value;
                    }
                }
                if (thirdIndex != null) {
                    idx = thirdIndex.get(fileUrl);
                    if (idx != null && idx < thirdValues.length) {
                        thirdValues[idx] = value;
                    }
                }
            }

        } catch (Exception e) {
            Logger2.debug("", StringLookup.lookup("", ""), e);
        }
    }

}
