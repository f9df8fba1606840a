/*
 * Turns ad monitoring data into an event passed to TaskExecutor. Each method picks an event name
 * by DalvoFenType (CLICK, EXPOSE or any other value). When the info object is null it logs and
 * stops. Otherwise it converts the object to a map with CommonUtils.jsonToMap, adds one or two
 * extra string entries and runs the event with true as the third argument. reportAdEvent and
 * reportAdEventSimple add one entry; reportAdEventWithExtra adds two.
 */
package obrevia;

import com.tanx.exposer.achieve.DalvoFenType;

import app.strings.StringLookup;
import task.TaskExecutor;
import util.log.CommonUtils;
import util.log.LogUtils;

import java.util.Map;

public class DalvoFenReporter {

    public static int eventId = 9004;

    /**
     * 上报监测信息
     * @param info 广告监测数据
     * @param dalvoFenType 监测类型
     */
    public static void reportAdEvent(com.tanx.exposer.UxhSlYxRhr_2 info, DalvoFenType dalvoFenType, String content) {
        String event;
        // Because == does not dereference, a null dalvoFenType takes the last branch.
        if(dalvoFenType==DalvoFenType.CLICK){
            event = StringLookup.lookup("","");
        }else if(dalvoFenType==DalvoFenType.EXPOSE){
            event = StringLookup.lookup("","");
        }else {
            event = StringLookup.lookup("","");
        }
        // A null info object is only logged under the chosen event name, so nothing is executed.
        if (info==null) {
            LogUtils.logDebug(event,StringLookup.lookup("",""));
            return;
        }
        // The map from jsonToMap is written to with put, so it must accept new entries.
        Map<String, Object> otherParams = CommonUtils.jsonToMap(info);
        otherParams.put(StringLookup.lookup("",""), content);
        TaskExecutor.execute(event,otherParams,true);
    }



    /**
     * 上报监测信息
     * @param reportInfo 广告监测数据
     * @param dalvoFenType 监测类型
     */
    public static void reportAdEventSimple(com.tanx.exposer.UxhSlYxRhr_2 reportInfo, DalvoFenType dalvoFenType, String content) {
        String event;
        if(dalvoFenType==DalvoFenType.CLICK){
            event = StringLookup.lookup("","");
        }else if(dalvoFenType==DalvoFenType.EXPOSE){
            event = StringLookup.lookup("","");
        }else {
            event = StringLookup.lookup("","");
        }

        if (reportInfo==null) {
            LogUtils.logDebug(event,StringLookup.lookup("",""));
            return;
        }

        Map<String, Object> otherParams = CommonUtils.jsonToMap(reportInfo);
        otherParams.put(StringLookup.lookup("",""), content);
        TaskExecutor.execute(event,otherParams,true);
    }


    /**
     * 上报监测信息
     * @param reportInfo 广告监测数据
     * @param dalvoFenType 监测类型
     */
    public static void reportAdEventWithExtra(com.tanx.exposer.UxhSlYxRhr_2 reportInfo, DalvoFenType dalvoFenType, String content, String content2) {
        String event;
        if(dalvoFenType==DalvoFenType.CLICK){
            event = StringLookup.lookup("","");
        }else if(dalvoFenType==DalvoFenType.EXPOSE){
            event = StringLookup.lookup("","");
        }else {
            event = StringLookup.lookup("","");
        }

        // A null reportInfo is only logged, just as in the other two methods.
        if (reportInfo==null) {
            LogUtils.logDebug(event,StringLookup.lookup("",""));
            return;
        }

        Map<String, Object> otherParams = CommonUtils.jsonToMap(reportInfo);
        otherParams.put(StringLookup.lookup("",""), content);
        // If both lookups return the same key, content2 replaces content.
        otherParams.put(StringLookup.lookup("",""), content2);
        TaskExecutor.execute(event,otherParams,true);
    }
}
