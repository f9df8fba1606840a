/*
 * Reads a JSON configuration, either loaded from storage through StConfigManager or passed in
 * directly, and maps it onto an STConfigEntity assembled from nested builders. parseConfig walks a
 * fixed shape: a top-level code and message, then an optional data object holding a strategy
 * object, an encrypt object and an array of meta entries, each copied field by field into its own
 * builder. A field is set only when it is present and not JSON null. List-valued fields arrive as
 * delimited strings and go through splitKeys, and one strategy field is first URL-decoded by
 * decodeString. The class holds no state, so its static methods can be called in any order.
 */
package com.ixtavio.cmn.biz.ststrategy.utils;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.digest.UrlCodec;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.biz.ststrategy.entity.DataEntity;
import com.ixtavio.cmn.biz.ststrategy.entity.EncryptEntity;
import com.ixtavio.cmn.biz.ststrategy.entity.MetaEntity;
import com.ixtavio.cmn.biz.ststrategy.entity.STConfigEntity;
import com.ixtavio.cmn.biz.ststrategy.entity.StrategyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StConfigParser {

    /**
     * Returns null when context is null or when StConfigManager.loadFromFile gives no JSON.
     * Otherwise it returns whatever parseConfig produces, which is itself null when the stored
     * JSON cannot be parsed.
     */
    public static STConfigEntity loadConfig(Context context){
        if(context != null){
            // Reading storage needs the Context, which is why the null check comes before this
            // call.
            JSONObject jsonObject = StConfigManager.loadFromFile(context);
            if(jsonObject != null){
                return parseConfig(jsonObject);
            }
        }
        return null;
    }

    /**
     * Returns null for null input, or when any JSONException is thrown during the walk, because
     * stConfigEntity is assigned only by the final build. One wrongly typed field therefore
     * discards the whole configuration, not just that field. Missing or JSON-null fields leave the
     * builder's defaults untouched.
     */
    public static STConfigEntity parseConfig(JSONObject jsonObject){

        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        STConfigEntity stConfigEntity = null;
        if(jsonObject != null){
            STConfigEntity.Builder metaConfigBuilder = new STConfigEntity.Builder();
            try {
                // The has/isNull pair guards every read in this method. has alone would let an
                // explicit JSON null reach getInt, which throws and so would abort the entire
                // parse.
                if(jsonObject.has(StringLookup.get("", "")) && !jsonObject.isNull(StringLookup.get("", ""))){
                    // A value that cannot be read as a number throws JSONException here, which
                    // ends the parse with a null result.
                    int code = jsonObject.getInt(StringLookup.get("", ""));
                    metaConfigBuilder.setCode(code);
                }

                if(jsonObject.has(StringLookup.get("", "")) && !jsonObject.isNull(StringLookup.get("", ""))){
                    String msg = jsonObject.getString(StringLookup.get("", ""));
                    metaConfigBuilder.setMsg(msg);
                }

                //父节点: DataEntity
                if(jsonObject.has(StringLookup.get("", "")) && !jsonObject.isNull(StringLookup.get("", ""))){
                    // The data block is optional. When it is absent no DataEntity is set, and the
                    // strategy, encrypt and meta sections are all skipped.
                    DataEntity.Builder dataBuilder = new DataEntity.Builder();
                    // getJSONObject throws if the value is present but is not an object, which
                    // again discards the whole result.
                    JSONObject dataJson = jsonObject.getJSONObject(StringLookup.get("", ""));

                    if(dataJson.has(StringLookup.get("", "")) && !dataJson.isNull(StringLookup.get("", ""))){//start strategy
                        // Every strategy field is optional. The builder is still built and
                        // attached when none of them is present, so a present but empty strategy
                        // object yields an entity holding only builder defaults.
                        StrategyEntity.Builder strategyBuilder = new StrategyEntity.Builder();
                        JSONObject strategyJson = dataJson.getJSONObject(StringLookup.get("", ""));

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            strategyBuilder.setFrequencyTime(strategyJson.getInt(StringLookup.get("", "")));
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            strategyBuilder.setBatchNums(strategyJson.getInt(StringLookup.get("", "")));
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            String headKeysStr = strategyJson.getString(StringLookup.get("", ""));
                            // splitKeys can return null, so setHeadKeys, like the other list
                            // setters below, may receive null instead of an empty list.
                            List<String> headKeys = splitKeys(headKeysStr);
                            strategyBuilder.setHeadKeys(headKeys);
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            String bodyKeysStr = strategyJson.getString(StringLookup.get("", ""));
                            List<String> bodyKeys = splitKeys(bodyKeysStr);
                            strategyBuilder.setBodyKeys(bodyKeys);
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            String commonKeysStr = strategyJson.getString(StringLookup.get("", ""));
                            List<String> commonKeys = splitKeys(commonKeysStr);
                            strategyBuilder.setCommonKeys(commonKeys);
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            String dmKeysStr = strategyJson.getString(StringLookup.get("", ""));
                            List<String> dmKeys = splitKeys(dmKeysStr);
                            strategyBuilder.setDmKeys(dmKeys);
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            // Read with getLong rather than getInt, so values beyond the int range
                            // are kept instead of throwing.
                            strategyBuilder.setModifyTime(strategyJson.getLong(StringLookup.get("", "")));
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            strategyBuilder.setWfTime(strategyJson.getInt(StringLookup.get("", "")));
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            strategyBuilder.setTriggerNums(strategyJson.getInt(StringLookup.get("", "")));
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            strategyBuilder.setPrtflg(strategyJson.getInt(StringLookup.get("", "")));
                        }

                        // The strategy block carries its own aes, sha256, md5 and no key lists.
                        // They are parsed the same way as the encrypt block below, but the two
                        // sets are stored separately and neither fills in the other.
                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            String aesKeysStr = strategyJson.getString(StringLookup.get("", ""));
                            List<String> aesKeys = splitKeys(aesKeysStr);
                            strategyBuilder.setAesKeys(aesKeys);
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            String sha256KeysStr = strategyJson.getString(StringLookup.get("", ""));
                            List<String> sha256Keys = splitKeys(sha256KeysStr);
                            strategyBuilder.setSha256Keys(sha256Keys);
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            String md5KeysStr = strategyJson.getString(StringLookup.get("", ""));
                            List<String> md5Keys = splitKeys(md5KeysStr);
                            strategyBuilder.setMd5Keys(md5Keys);
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", ""))){
                            String noKeysStr = strategyJson.getString(StringLookup.get("", ""));
                            List<String> noKeys = splitKeys(noKeysStr);
                            strategyBuilder.setNoKeys(noKeys);
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", "")) ){
                            strategyBuilder.setReportLimit(strategyJson.getInt(StringLookup.get("", "")));
                        }

                        if(strategyJson.has(StringLookup.get("", "")) && !strategyJson.isNull(StringLookup.get("", "")) ){
                            String extKeysStr = strategyJson.getString(StringLookup.get("", ""));
                            // Unlike every other list field, this string is URL-decoded before it
                            // is split. If decoding fails, decodeString returns an empty string,
                            // so the split works on that empty string and not on the raw text.
                            extKeysStr = decodeString(extKeysStr);

                            List<String> extKeys = splitKeys(extKeysStr);
                            strategyBuilder.setExtKeys(extKeys);
                        }

                        StrategyEntity strategyEntity = strategyBuilder.build();
                        dataBuilder.setStrategyEntity(strategyEntity);
                    }//end strategy

                    // The encrypt block is read independently of the strategy block, so either one
                    // can be present without the other.
                    if(dataJson.has(StringLookup.get("", "")) && !dataJson.isNull(StringLookup.get("", ""))){//start encrypt

                        EncryptEntity.Builder encryptBuilder = new EncryptEntity.Builder();
                        JSONObject encryptJson = dataJson.getJSONObject(StringLookup.get("", ""));

                        if(encryptJson.has(StringLookup.get("", "")) && !encryptJson.isNull(StringLookup.get("", ""))){
                            String aesKeysStr = encryptJson.getString(StringLookup.get("", ""));
                            List<String> aesKeys = splitKeys(aesKeysStr);
                            encryptBuilder.setAesKeys(aesKeys);
                        }

                        if(encryptJson.has(StringLookup.get("", "")) && !encryptJson.isNull(StringLookup.get("", ""))){
                            String sha256KeysStr = encryptJson.getString(StringLookup.get("", ""));
                            List<String> sha256Keys = splitKeys(sha256KeysStr);
                            encryptBuilder.setSha256Keys(sha256Keys);
                        }

                        if(encryptJson.has(StringLookup.get("", "")) && !encryptJson.isNull(StringLookup.get("", ""))){
                            String md5KeysStr = encryptJson.getString(StringLookup.get("", ""));
                            List<String> md5Keys = splitKeys(md5KeysStr);
                            encryptBuilder.setMd5Keys(md5Keys);
                        }

                        if(encryptJson.has(StringLookup.get("", "")) && !encryptJson.isNull(StringLookup.get("", ""))){
                            String noKeysStr = encryptJson.getString(StringLookup.get("", ""));
                            List<String> noKeys = splitKeys(noKeysStr);
                            encryptBuilder.setNoKeys(noKeys);
                        }

                        // Built and attached even when the encrypt object has none of the four
                        // fields.
                        EncryptEntity encryptEntity = encryptBuilder.build();
                        dataBuilder.setEncryptEntity(encryptEntity);

                    }//end encrypt

                    //start meta
                    if(dataJson.has(StringLookup.get("", "")) && !dataJson.isNull(StringLookup.get("", ""))){//start meta
                        // getJSONArray throws if the value is not an array, ending the parse.
                        JSONArray  metaArray = dataJson.getJSONArray(StringLookup.get("", ""));
                        // An empty array leaves the meta map unset on the DataEntity rather than
                        // setting an empty map.
                        if(metaArray.length()>0){
                            // Keyed by each entry's data type. A repeated data type makes the
                            // later entry replace the earlier one.
                            Map<String, MetaEntity> metaEntityMap = new HashMap<String, MetaEntity>();
                            for(int index=0; index<metaArray.length(); index++){
                                // Throws JSONException if an element is not an object, which ends
                                // the whole parse.
                                JSONObject metaEntityJson = metaArray.getJSONObject(index);
                                if(metaEntityJson != null){

                                    MetaEntity.Builder metaEntityBuilder = new MetaEntity.Builder();
                                    // Default key for entries that lack the type field. All such
                                    // entries share it, so only the last of them survives in the
                                    // map.
                                    String dataType = "";
                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){//配置meta节点数组, 使用dataType 作为 map 的key
                                       dataType = metaEntityJson.getString(StringLookup.get("", ""));
                                        metaEntityBuilder.setDataType(dataType);
                                    }
                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        metaEntityBuilder.setCategory(metaEntityJson.getInt(StringLookup.get("", "")));
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        metaEntityBuilder.setEventValue(metaEntityJson.getInt(StringLookup.get("", "")));
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        metaEntityBuilder.setName(metaEntityJson.getString(StringLookup.get("", "")));
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        metaEntityBuilder.setUrl(metaEntityJson.getString(StringLookup.get("", "")));
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        String eventKeysStr = metaEntityJson.getString(StringLookup.get("", ""));

                                        List<String> eventKeys = splitKeys(eventKeysStr);
                                        metaEntityBuilder.setEventKeys(eventKeys);
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        metaEntityBuilder.setImmFlag(metaEntityJson.getInt(StringLookup.get("", "")));
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        metaEntityBuilder.setAggrFlag(metaEntityJson.getInt(StringLookup.get("", "")));
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        metaEntityBuilder.setBatchNums(metaEntityJson.getInt(StringLookup.get("", "")));
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        metaEntityBuilder.setUploadFlag(metaEntityJson.getInt(StringLookup.get("", "")));
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        metaEntityBuilder.setModifyTime(metaEntityJson.getLong(StringLookup.get("", "")));
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        // Stored as the raw string, unlike the list fields, which
                                        // are split.
                                        metaEntityBuilder.setSplit(metaEntityJson.getString(StringLookup.get("", "")));
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        String judgePosidStr = metaEntityJson.getString(StringLookup.get("", ""));
                                        // Same splitting rule as the strategy key lists, including
                                        // the null result for empty input.
                                        List<String> judgePosids = splitKeys(judgePosidStr);
                                        metaEntityBuilder.setJudgePosids(judgePosids);
                                    }


                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        String oldMeatNameList = metaEntityJson.getString(StringLookup.get("", ""));
                                        List<String> oldMetaNameList = splitKeys(oldMeatNameList);
                                        metaEntityBuilder.setOldMetaNameList(oldMetaNameList);
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        metaEntityBuilder.setNewDatatype(metaEntityJson.getString(StringLookup.get("", "")));
                                    }


                                    // This sets the same list as the block a few lines above. When
                                    // both source fields exist, this value replaces the one set
                                    // there.
                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        String oldMeatNameList = metaEntityJson.getString(StringLookup.get("", ""));
                                        List<String> oldMetaNameList = splitKeys(oldMeatNameList);
                                        metaEntityBuilder.setOldMetaNameList(oldMetaNameList);
                                    }

                                    if(metaEntityJson.has(StringLookup.get("", "")) && !metaEntityJson.isNull(StringLookup.get("", ""))){
                                        metaEntityBuilder.setVersion(metaEntityJson.getString(StringLookup.get("", "")));
                                    }


                                    MetaEntity metaEntity = metaEntityBuilder.build();
                                    // Stored even when dataType was never read, using the default
                                    // key described above.
                                    metaEntityMap.put(dataType, metaEntity);
                                }
                            }
                            // Only reached for a non-empty array, after every element has been
                            // processed. A failure on any element skips this line entirely.
                            dataBuilder.setMetaEntityMap(metaEntityMap);
                        }
                    }//end meta
                    // Built once all three sub-sections have been applied, whether or not any of
                    // them was present.
                    DataEntity dataEntity = dataBuilder.build();
                    metaConfigBuilder.setDataEntity(dataEntity);
                }
                // The only assignment of the result. Reaching it means no JSONException occurred
                // anywhere above.
                stConfigEntity = metaConfigBuilder.build();

            } catch (JSONException e) {
                // Logged at info level and swallowed. stConfigEntity stays null and is returned as
                // such.
                Logger2.info(StringLookup.get("", ""), "", e);
            }
        }

        // Logs the parsed entity, or a fixed text when the result is null, so failed and
        // successful parses can be told apart in the debug log.
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + (stConfigEntity == null ? StringLookup.get("", "") : stConfigEntity.toString()));
        return stConfigEntity;
    }

    /**
     * Returns null, not an empty list, when StrategyUtils.isEmpty reports the input empty.
     * Otherwise it returns the tokens in their original order.
     */
    private static List<String> splitKeys(String keysStr){

        List<String> keys = null;
        if(!StrategyUtils.isEmpty(keysStr)){
            keys = new ArrayList<String>();
            // The delimiter set comes from StringLookup, and StringTokenizer treats each of its
            // characters as a separator. Adjacent separators produce no empty token.
            StringTokenizer tokens = new StringTokenizer(keysStr, StringLookup.get("", ""));
            while (tokens.hasMoreTokens()) {
                // Trimmed after tokenizing, so a token made only of spaces is kept in the list as
                // an empty string.
                String name = tokens.nextToken().trim();
                keys.add(name);
            }
        }
        return keys;
    }

    /**
     * Returns an empty string for null or empty input, since TextUtils.isEmpty covers both, and
     * also when UrlCodec.decode throws. Any exception is logged and swallowed, so the caller
     * cannot tell a decode failure from empty input.
     */
    private static String decodeString(String str){
        String retStr = "";
        if(!TextUtils.isEmpty(str)){
            try {
                retStr = UrlCodec.decode(str);
            } catch (Exception e) {
                Logger2.info(StringLookup.get("", ""), "", e);
            }
        }
        // Logs both the original input and the decoded result at debug level, including the empty
        // result after a failure.
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + str + StringLookup.get("", "") + retStr);
        return retStr;
    }


}
