/*
 * Turns an action-style URL string into an action name plus a map of decoded parameters, then acts
 * on that name: it starts activities, shows a dialog, finishes the caller or does nothing.
 * handleUrl calls parseQuery, which fills a HashMap supplied by the caller through parseParam and
 * returns the action part. That action is then compared with the action constants of the object.
 * Browser targets pass through wrapUrl, which uses isHttpUrl to pick between two UrlBuilder
 * methods. Action names, keys and delimiters come from StringLookup when the object is first
 * initialised.
 */
package app.config3

import android.app.Activity
import app.strings.StringLookup
import app.util2.TextChecks
import com.teltavio.qtmm.about_cocos.pager.login.LoginActivity
import com.teltavio.qtmm.about_cocos.pop.NDialog
import com.teltavio.qtmm.support_tech.browser.BrowserActivity
import java.net.URLDecoder
import java.util.HashMap
import org.cocos2dx.javascript.AppActivity

object UrlRouter {
    /**
     * These are the action names matched against the value parseQuery returns, compared with
     * String equality, so the text must match exactly.
     */
    @JvmField val openAppAction = StringLookup.lookup("__U8ou9L1G","_f_nMF2x")
    @JvmField val closeAction = StringLookup.lookup("__U8ou9L1G","_f_nLFpc")
    @JvmField val quietAction = StringLookup.lookup("__U8ou9L1G","_f_nLGUl")
    @JvmField val exitAction = StringLookup.lookup("__U8ou9L1G","_f_nl3cM")
    @JvmField val refreshAction = StringLookup.lookup("__U8ou9L1G","_f_nl478")
    @JvmField val passiveAction = StringLookup.lookup("__U8ou9L1G","_f_nKOqv")
    @JvmField val dialogAction = StringLookup.lookup("__U8ou9L1G","_f_nNMQP")
    @JvmField val openUrlAction = StringLookup.lookup("__U8ou9L1G","_f_nl4wr")
    @JvmField val loginAction = StringLookup.lookup("__U8ou9L1G","_f_nTpc1")
    @JvmField val noopAction = StringLookup.lookup("__U8ou9L1G","_f_nUlr1")
    @JvmField val browseAction = StringLookup.lookup("__U8ou9L1G","_f_nX9Ql")
    @JvmField val numberAction = StringLookup.lookup("__U8ou9L1G","_f_nuA0e")
    @JvmField val silentAction = StringLookup.lookup("__U8ou9L1G","_f_n_lkA")

    // token
    private val tokenKey = StringLookup.lookup("__U8ou9L1G","_f_nzHVo")
    // url
    private val urlKey = StringLookup.lookup("__U8ou9L1G","_f_n0HfR")

    // 处理Url
    @JvmStatic
    fun handleUrl(activity: Activity?, url:String, bWalk:Boolean):Boolean{
        // False tells the caller nothing was handled, and a null activity is rejected before any
        // parsing.
        if(TextChecks.isEmpty(url) || activity == null){
            return false
        }

        // parseQuery fills this map in place, and a key repeated in the query keeps its last value
        // because put overwrites.
        val paras = HashMap<String, String>()

        val act = parseQuery(url,paras)

        // The main activity starts first, then a non-empty token parameter goes to
        // ActionHandler.refresh; a missing token only skips the refresh.
        if(act == openAppAction){
            AppActivity.start(activity)

            var token = paras[StringLookup.lookup("__U8ou9L1G","_f_nzHVo")]
            if(TextChecks.isNotEmpty(token)&&token!=null){
                ActionHandler.refresh(token!!)
            }

        }else if(act == closeAction){
            // The calling activity is finished before ActionHandler.exit runs.
            activity.finish()
            ActionHandler.exit()

        }else if(act == quietAction || act == refreshAction ){
            // none

        }else if(act == browseAction){
            var url = paras[StringLookup.lookup("__U8ou9L1G","_f_n0HfR")]
            // parseParam already decoded this value once, so decoding it here again turns a value
            // encoded twice into plain text.
            var uurl = URLDecoder.decode(url)
            BrowserActivity.start(activity, wrapUrl(uurl))

        }else if(act == openUrlAction){
            var url = paras[StringLookup.lookup("__U8ou9L1G","_f_n0HfR")]
            var uurl = URLDecoder.decode(url)
            BrowserActivity.start(activity, wrapUrl(uurl))

        }else if(act == loginAction){
            LoginActivity.start(activity)
        }else if(act == dialogAction){
            NDialog.showInsertInviteCode(activity, null)
        }else if(act == noopAction){
            // none
        }else if(act == numberAction){
            val tel = paras[numberAction]
            tel!!.toInt()
        }else if(act == passiveAction || act == silentAction || act == exitAction){
            // none
        }else{
            // Any action not listed returns false, and every listed action returns true, including
            // those that do nothing.
            return false
        }
        return true
    }

    /**
     * Without the marker, the URL comes back unchanged and paras stays empty. With the marker, the
     * action is the text before the first occurrence of one delimiter, and the parameters are
     * everything after the first occurrence of another. If that second delimiter is absent,
     * indexOf gives -1, so substring(0) takes the whole URL as parameter text.
     */
    fun parseQuery(url:String, paras:HashMap<String, String>) : String{
        var bUrl = url
        if(bUrl.contains(StringLookup.lookup("__U8ou9L1G","_f_noUko"))){
            val urlIndex = bUrl.indexOf(StringLookup.lookup("__U8ou9L1G","_f_nKO4_"))
            val paraIndex = bUrl.indexOf(StringLookup.lookup("__U8ou9L1G","_f_n_IEn"))
            val act = bUrl.substring(0, urlIndex)
            val tempStr = bUrl.substring(paraIndex+1)

            if(tempStr.contains(StringLookup.lookup("__U8ou9L1G","_f_nzPN1"))){
                // The looked-up delimiter is compiled as a regular expression, so any regex
                // metacharacters in it act as syntax.
                val paraStrArray = tempStr.split(StringLookup.lookup("__U8ou9L1G","_f_nzchu").toRegex()).toTypedArray()
                for(s in paraStrArray){
                    parseParam(s, paras)
                }
            }else{
                parseParam(tempStr, paras)
            }
            bUrl = act
        }
        return bUrl
    }

    private fun parseParam(s:String, paras:HashMap<String, String>){
        // A piece without the separator yields one element and is dropped, and only the first two
        // elements are used when there are more.
        val params = s.split(StringLookup.lookup("__U8ou9L1G","_f_nKFrM").toRegex()).toTypedArray()

        try{
            if(params.size > 1){
                paras.put(params[0], URLDecoder.decode(params[1]))
            }
        } catch (e: Exception) {
            // When the first decode throws, the value is decoded again after a regex replacement,
            // and if that also fails the pair is skipped.
            e.printStackTrace()
            // retry decoding after a replacement
            try{
                paras.put(params[0], URLDecoder.decode(params[1].replace(StringLookup.lookup("__U8ou9L1G","_f_nuBDk").toRegex(),StringLookup.lookup("__U8ou9L1G","_f_nzLwE"))))
            }catch (ei: Exception) {
                ei.printStackTrace()
            }

        }
    }

    private var urlAppPrefix = StringLookup.lookup("__U8ou9L1G","_f_n_tbs")
    private var urlHTTPPrefix1 = StringLookup.lookup("__U8ou9L1G","_f_n_4bQ")
    private var urlHTTPPrefix2 = StringLookup.lookup("__U8ou9L1G","_f_nz_6c")

    /**
     * HTTP-style URLs go to digestValue and all others go to digestParam.
     */
    private fun wrapUrl(url:String) : String{
        if(isHttpUrl(url)){
            return UrlBuilder.digestValue(url)
        }else{
            return UrlBuilder.digestParam(url)
        }
    }

    @JvmStatic
    fun isHttpUrl(url: String) : Boolean{
        if(TextChecks.isNotEmpty(url)){
            // Lower-casing with the default locale makes the prefix check ignore case, so an
            // upper-case scheme still matches.
            var lowerUrl = url.toLowerCase()
            if(lowerUrl.startsWith(StringLookup.lookup("__U8ou9L1G","_f_n_4bQ"))||lowerUrl.startsWith(StringLookup.lookup("__U8ou9L1G","_f_nz_6c"))){
                return true
            }
        }

        return false
    }
}
