/*
 * Extracts a payload from the first entry of a response list. The entry is decoded with
 * StringCodec, and the text before a separator string from StringLookup is kept. The outcome is
 * returned as a ParseResult: code 0 means value holds the extracted text, and any other code means
 * value is null.
 */
package com.ixtavio.mobad.loader2;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ixtavio.cmn.an.digest.StringCodec;
import com.ixtavio.cmn.log.Logger2;

import java.util.List;

public class AdResponseParser {

    /**
     * Codes used by parse: 1 for an unexpected exception, 2 for a missing list or empty first
     * entry, 3 for failed or empty decoding, and 4 for a separator that is absent or at the start.
     */
    public static class ParseResult {
        public ParseResult(int code){
            this.code = code;
            this.value = null;
        }
        public ParseResult(String value){
            this.code = 0;
            this.value = value;
        }

        public final int code;
        public final String value;
    }

    public static final ParseResult parse(List<String> ads){
        try {
            // 解析前置条件
            if(ads == null || ads.size() <= 0){
                Logger2.debug(StringLookup.lookup("","")
                        , StringLookup.lookup("","")
                );
                return new ParseResult(2);
            }

            // Only the first entry is read; any later entries are ignored.
            String response = ads.get(0);
            if(TextUtils.isEmpty(response)){
                Logger2.debug(StringLookup.lookup("","")
                        , StringLookup.lookup("","")
                );
                return new ParseResult(2);
            }

            String base64 = null;
            try {
                // A decoding exception is logged and leaves the text null, which then falls into
                // the code-3 branch below.
                base64 = StringCodec.decode(response);
            } catch (Exception e) {
                Logger2.error(StringLookup.lookup("","")
                        , ""
                        , e
                );
            }


            // 解析前置条件
            if(TextUtils.isEmpty(base64)){
                Logger2.debug(StringLookup.lookup("","")
                        , StringLookup.lookup("","")
                );
                return new ParseResult(3);
            }

            //计算分界线
            int index = base64.indexOf(StringLookup.lookup("",""));
            // An index of -1 means no separator, and 0 would leave an empty payload, so both
            // return code 4.
            if(!(index > 0 && index < base64.length())){
                Logger2.debug(StringLookup.lookup("","")
                        , StringLookup.lookup("","") + base64
                );
                return new ParseResult(4);
            }

            // Keeps everything before the first occurrence of the separator and discards the rest.
            String adsJson = base64.substring(0,index);

            return new ParseResult(adsJson);
        }catch (Exception e){
            Logger2.error(StringLookup.lookup("","")
                    , ""
                    , e
            );

            // Any exception not handled above is logged and reported as code 1.
            return new ParseResult(1);
        }
    }
}
