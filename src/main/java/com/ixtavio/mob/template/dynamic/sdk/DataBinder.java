/*
 * Binds caller-supplied parameter values onto the view nodes of a template tree and reports the
 * outcome through a DynamicLoadListener. render takes the node-tree list for a template path from
 * an LRU cache or asks AppContext to load it, picks the tree at the requested index, wraps it in a
 * NodeActionBridge and passes it to dispatch. dispatch walks a fixed key list, reads each key's
 * value from the parameter map, finds the nodes tagged with that key, and routes the value to one
 * of the apply methods, each of which returns 0 or an error code. bind reruns dispatch on an
 * existing bridge with new parameters, and resume, pause and destroy forward lifecycle calls to
 * the bridge's root node. Every caller goes through getInstance, so all of them share one cache.
 */
package com.ixtavio.mob.template.dynamic.sdk;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.ixtavio.mob.template.dynamic.engine.AppContext;
import com.ixtavio.mob.template.dynamic.engine.code.ResultCode;
import com.ixtavio.mob.template.dynamic.engine.loader.LoadCallback;
import com.ixtavio.mob.template.dynamic.engine.loader.TemplateSpec;
import com.ixtavio.mob.template.dynamic.engine.log.Logger2;
import com.ixtavio.mob.template.dynamic.engine.util.DumpFormatter;
import com.ixtavio.mob.template.dynamic.engine.node.ChooseButtonNode;
import com.ixtavio.mob.template.dynamic.engine.node.CountDownNode;
import com.ixtavio.mob.template.dynamic.engine.node.ImageListNode;
import com.ixtavio.mob.template.dynamic.engine.node.ImageNode;
import com.ixtavio.mob.template.dynamic.engine.node.NodeTree;
import com.ixtavio.mob.template.dynamic.engine.node.TextNode;
import com.ixtavio.mob.template.dynamic.engine.node.VideoNode;
import com.ixtavio.mob.template.dynamic.engine.node.ViewNode;
import com.ixtavio.mob.template.dynamic.sdk.consts.Keys;
import com.ixtavio.mob.template.dynamic.sdk.image.NodeImageHelper;
import com.ixtavio.mob.template.dynamic.sdk.listener.DynamicLoadListener;
import com.ixtavio.mob.template.dynamic.sdk.model.DynamicItem;
import com.ixtavio.mob.template.dynamic.sdk.model.DynamicItemList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 数据绑定器，注册模板、加载模板、绑定数据
 */
public class DataBinder {
    /**
     * Keyed by template path and holding the whole tree list that one load returned. With the
     * default entry size of 1, LruCache keeps up to 50 paths and evicts the least recently used
     * one beyond that. Only lists long enough for the index that was requested when they were
     * loaded are put here.
     */
    private final LruCache<String, List<NodeTree>> cache = new LruCache<>(50);

    /**
     * Private so that the only instance is the one created by SingletonHolder.
     */
    private DataBinder() {}

    /**
     * The holder class is initialised on the first call here, so the instance is created lazily
     * and exactly once by JVM class initialisation.
     */
    public static DataBinder getInstance() {
        return DataBinder.SingletonHolder.INSTANCE;
    }

    /**
     * 注册模板规则
     *
     * @param spec 模板规则
     *
     * @return 始终返回0
     */
    public int register(TemplateSpec spec) {
        // Registration is handed straight to AppContext, and the returned 0 does not depend on
        // what that call does.
        AppContext.getInstance().register(spec);
        return 0;
    }

    /**
     * Results are always reported through listener, never returned. With tryCache false the cache
     * is never read, but a successful load still refreshes the cache entry for templatePath. index
     * selects one tree from the loaded list and must be below that list's size. Otherwise the load
     * path fails with 20101, and the cache path falls through to a fresh load.
     */
    public void render(Context context, final String templatePath, final int index, final Map<String, Object> params, boolean tryCache, final DynamicLoadListener listener) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + templatePath
            + UxhSlYxRhr_2.UxhSlYxRhr("", "") + index
            + UxhSlYxRhr_2.UxhSlYxRhr("", "")
            + DumpFormatter.joinMap(params)
            + UxhSlYxRhr_2.UxhSlYxRhr("", "") + tryCache);
        // Set only on the cache path; it decides whether the loader runs at all, so a hit never
        // triggers a second dispatch from the load callback.
        boolean cacheHit = false;
        if (tryCache) {
            // A cached list that is present but too short for index, for example two trees when
            // index is 2, counts as a miss and causes a reload rather than a failure.
            List<NodeTree> treeList = cache.get(templatePath);
            if (treeList != null && treeList.size() > index) {
                Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                cacheHit = true;
                // Re-attaches templatePath to the cached tree's root before reuse. The load path
                // below does not make this call.
                NodeTree.putTemplatePath(treeList.get(index).getRootNode(), templatePath);
                // The cache returns the same list object each time, so repeated renders of one
                // path and index wrap and bind the same NodeTree instance, and the new params are
                // written over whatever the previous render set.
                NodeActionBridge bridge = new NodeActionBridge(treeList.get(index));
                dispatch(bridge, params, listener);
            }
        }

        if (!cacheHit) {
            // Reached on every render with tryCache false and on any cache miss. Results arrive
            // through the callback, not as a return value.
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // not hit from cache.
            AppContext.getInstance().load(context, templatePath, new LoadCallback() {
                @Override
                public void onLoaded(List<NodeTree> treeList) {
                    // A null list is logged as size 0 and then takes the failure branch.
                    Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + (treeList == null ? 0 : treeList.size()));
                    if (treeList != null && treeList.size() > index) {
                        NodeActionBridge bridge = new NodeActionBridge(treeList.get(index));
                        // dispatch runs before the list is cached, so the list is cached even if
                        // binding fails, because the load itself succeeded.
                        dispatch(bridge, params, listener);
                        cache.put(templatePath, treeList);
                    } else {
                        // Covers both a null list and one with no entry at index; neither case is
                        // cached, so the next render with the same arguments loads again.
                        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + index);
                        // 20101 is the failure code reported when the loaded list has no tree at
                        // the requested index.
                        listener.onFailure(20101, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    }
                }

                @Override
                public void onError(ResultCode code) {
                    Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + code.getCode() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + code.getMessage());
                    // The loader's ResultCode is passed through unchanged, so the listener sees
                    // the engine's own code and message rather than a code from this class.
                    listener.onFailure(code.getCode(), code.getMessage());
                }
            });
        }
    }

    /**
     * Forwards a resume to the root node of the bridge's tree; a null bridge or a bridge with no
     * tree does nothing.
     */
    public void resume(@NonNull NodeActionBridge bridge) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + (bridge != null ? bridge.toString() : ""));
        if (bridge != null && bridge.getNodeTree() != null) {
            bridge.getNodeTree().getRootNode().onResume();
        }
    }

    /**
     * Reuses an already rendered tree: no cache lookup or load happens, only a new dispatch of
     * params onto the nodes the bridge already holds. The outcome comes back through listener
     * exactly as it does for render.
     */
    public void bind(@NonNull NodeActionBridge bridge, Map<String, Object> params, DynamicLoadListener listener) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + bridge.toString() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + DumpFormatter.joinMap(params));
        dispatch(bridge, params, listener);
    }

    /**
     * Mirror of resume, forwarding onPause to the root node under the same null checks.
     */
    public void pause(@NonNull NodeActionBridge bridge) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + (bridge != null ? bridge.toString() : ""));
        if (bridge != null && bridge.getNodeTree() != null) {
            bridge.getNodeTree().getRootNode().onPause();
        }
    }

    /**
     * Forwards onDestroy to the root node. Nothing is removed from the cache here, so a later
     * cached render of the same path can still hand out this tree.
     */
    public void destroy(NodeActionBridge bridge) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (bridge != null && bridge.getNodeTree() != null) {
            bridge.getNodeTree().getRootNode().onDestroy();
        }
    }

    /**
     * Keys are processed in the order of Keys.KEYS. A key is skipped when its parameter is absent
     * or null, or when no node carries it. Some handlers stop the walk at the first positive code,
     * while others only store their code, and a later key's result overwrites it. The listener
     * sees the code left after the last processed key: 0 means success.
     */
    private void dispatch(NodeActionBridge actionBridge, Map<String, Object> params, DynamicLoadListener listener) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // 结果码在各 key 之间沿用，只有部分类型出错时才会中断遍历
        int movieErrorCode = 0;

        // 20206 reports a null bridge; without this check the getNodeTree call in the loop would
        // throw. params itself is not null-checked and is read on every key.
        if (actionBridge == null) {
            listener.onFailure(20206, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return;
        }

        // Label used by break keyLoop to stop the whole key walk from inside the second switch,
        // not just the switch itself.
        keyLoop:
        for (String key : Keys.KEYS) {
            List<ViewNode> nodes = null;
            // The parameter map is read under the alias, while nodes are looked up under the
            // original key, so a caller must use the alias names in params.
            String realParamKey = Keys.getKeyAlias(key);
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + realParamKey);
            Object value = params.get(realParamKey);
            if (value != null) {
                // Node lookup runs only for keys whose value is present.
                nodes = actionBridge.getNodeTree().getRootNode().findNodesByKey(key);
                if (nodes != null && nodes.size() > 0) {
                    // 由 key 的哈希值和字符串比较得出分派序号
                    int keyIndex = -1;
                    // The hash switch finds a candidate and equals confirms it, so a key with a
                    // matching hash but different text keeps keyIndex at -1. The numbers it
                    // assigns only select a handler group in the next switch. For example, a key
                    // mapped to 5 goes to applyText and one mapped to 26 goes to applyImageList.
                    switch (key.hashCode()) {
                        case -2063730612:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 25;
                            }
                            break;
                        case -1989979856:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 4;
                            }
                            break;
                        case -1969282442:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 7;
                            }
                            break;
                        case -1802612381:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 33;
                            }
                            break;
                        case -1386495666:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 22;
                            }
                            break;
                        case -1358770280:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 31;
                            }
                            break;
                        case -1305575352:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 12;
                            }
                            break;
                        case -1058342402:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 8;
                            }
                            break;
                        case -1046178254:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 16;
                            }
                            break;
                        case -913398747:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 2;
                            }
                            break;
                        case -878777335:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 3;
                            }
                            break;
                        case -878620289:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 6;
                            }
                            break;
                        case -790742000:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 30;
                            }
                            break;
                        case -689031869:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 11;
                            }
                            break;
                        case -618863952:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 20;
                            }
                            break;
                        case -618716990:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 9;
                            }
                            break;
                        case -559607206:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 35;
                            }
                            break;
                        case -557193808:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 13;
                            }
                            break;
                        case 145779244:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 29;
                            }
                            break;
                        case 385681356:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 24;
                            }
                            break;
                        case 547864766:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 26;
                            }
                            break;
                        case 565463787:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 34;
                            }
                            break;
                        case 770398411:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 28;
                            }
                            break;
                        case 1131724012:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 5;
                            }
                            break;
                        case 1156919476:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 15;
                            }
                            break;
                        case 1157066396:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 21;
                            }
                            break;
                        case 1157067198:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 32;
                            }
                            break;
                        case 1519662197:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 14;
                            }
                            break;
                        case 1543910243:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 10;
                            }
                            break;
                        case 1765170207:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 17;
                            }
                            break;
                        case 1775228188:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 0;
                            }
                            break;
                        case 1777059647:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 27;
                            }
                            break;
                        case 1891461784:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 23;
                            }
                            break;
                        case 1996447533:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 1;
                            }
                            break;
                        case 1996594453:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 18;
                            }
                            break;
                        case 1996695111:
                            if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                keyIndex = 19;
                            }
                            break;
                        // Keys not listed here leave keyIndex at -1 and reach the default branch
                        // of the next switch.
                        default:
                            break;
                    }
                    // Groups the dispatch numbers: 0–16 go to applyText, 17–21 to applyImages,
                    // 22–23, 24 and 25 to the three NodeImageHelper handlers, 26–29 to one handler
                    // each, and 30–35 to applyVisibility.
                    switch (keyIndex) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                            movieErrorCode = applyText(value, nodes);
                            // Any positive code ends the walk. For example, if one of the nodes
                            // found for a text key is an ImageNode, applyText returns 20102, later
                            // keys are not processed, and onFailure receives 20102.
                            if (movieErrorCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                            // Only the first item of the list is used, even if it holds several.
                            movieErrorCode = applyImages(value, nodes);
                            if (movieErrorCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case 22:
                        case 23:
                            // These three branches store their code without breaking, so a 20202
                            // here is overwritten by the next key that binds; it reaches the
                            // listener only if no later key is processed.
                            movieErrorCode = applyClickHandlers(value, nodes);
                            break;
                        case 24:
                            // Same non-breaking rule as the branch above.
                            movieErrorCode = applyTapHandlers(value, nodes);
                            break;
                        case 25:
                            // Same non-breaking rule: the code is kept only if no later key is
                            // processed.
                            movieErrorCode = applyExposureHandlers(value, nodes);
                            break;
                        case 26:
                            // Stops the walk on a non-ImageListNode (20102) or on a param that is
                            // not a DynamicItemList (20202).
                            movieErrorCode = applyImageList(value, nodes);
                            if (movieErrorCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case 27:
                            // The value must be a String, and every found node must be a
                            // VideoNode.
                            movieErrorCode = applyVideoUrl(value, nodes);
                            if (movieErrorCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case 28:
                            // The value must be an Integer, and every found node must be a
                            // CountDownNode.
                            movieErrorCode = applyCountDown(value, nodes);
                            if (movieErrorCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case 29:
                            // The value must be an Integer, and every found node must be a
                            // ChooseButtonNode.
                            movieErrorCode = applyChooseButton(value, nodes);
                            if (movieErrorCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                            // The value must be a Boolean. Any node type is accepted, so this
                            // group can fail only on the value's type.
                            movieErrorCode = applyVisibility(value, nodes);
                            if (movieErrorCode > 0) {
                                break keyLoop;
                            }
                            break;
                        default:
                            // 不是约定的
                            movieErrorCode = 20205;
                            break;

                    }
                }
            }
        }

        // movieErrorCode is still 0 here when no key had a value or matching nodes, so an empty
        // params map ends in onSuccess.
        if (movieErrorCode == 0) {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            listener.onSuccess(actionBridge);
        } else {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + movieErrorCode);
            // The message passed here is the same for every error code; only the code tells the
            // failures apart.
            listener.onFailure(movieErrorCode, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
    }

    /**
     * Requires a String param and that every node is a TextNode. Nodes before the first
     * non-TextNode have already received the text when 20102 is returned, so a failure can leave a
     * partial update.
     */
    private int applyText(Object param, List<ViewNode> nodes) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (param instanceof String) {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + DumpFormatter.joinCollection(nodes));
            // dispatch passes only non-empty lists, so this guard matters only for other callers;
            // an empty or null list returns 0.
            if (nodes != null && nodes.size() > 0) {
                for (ViewNode node : nodes) {
                    if (node instanceof TextNode) {
                        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + node + UxhSlYxRhr_2.UxhSlYxRhr("", "") + param);
                        ((TextNode) node).setText((String) param);
                    } else {
                        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        return 20102;
                    }
                }
            }
        } else {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // 20201 is the code for a text value that is not a String, and dispatch treats it like
            // any other positive code.
            return 20201;
        }

        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return 0;
    }

    /**
     * Uses only the first item's url and md5, and requires that url to be non-empty; a missing
     * list, an empty list or an empty first url all return 20202. VideoNodes in the list are
     * skipped without error, and any other non-ImageNode returns 20102 after earlier nodes were
     * already set.
     */
    private int applyImages(Object param, List<ViewNode> nodes) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        if (param instanceof DynamicItemList) {
            DynamicItemList itemList = (DynamicItemList) param;
            if (itemList.getItems() != null && itemList.getItems().size() > 0 && !TextUtils.isEmpty(itemList.getItems().get(0).getUrl())) {
                String url = itemList.getItems().get(0).getUrl();
                for (ViewNode node : nodes) {
                    if (node instanceof ImageNode) {
                        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + node + UxhSlYxRhr_2.UxhSlYxRhr("", "") + param);
                        // Urls that begin with this fixed prefix are not fetched: the text after
                        // the prefix is parsed as an integer and passed to setImageDrawable. A
                        // suffix that is not a decimal int makes Integer.parseInt throw
                        // NumberFormatException, which this method does not catch.
                        if (url.startsWith(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                            int resId = Integer.parseInt(url.substring(UxhSlYxRhr_2.UxhSlYxRhr("", "").length()));
                            ((ImageNode) node).setImageDrawable(resId);
                        } else {
                            ((ImageNode) node).setImage(
                                itemList.getItems().get(0).getUrl(),
                                itemList.getItems().get(0).getMd5()
                            );
                        }
                    } else  if(node instanceof  VideoNode){
                        // do nothing
                    }else{
                        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        return 20102;
                    }
                }
                Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                return 0;
            }
        }

        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // Reached for a non-DynamicItemList param and for a list that failed the item or url check
        // above.
        return 20202;
    }


    /**
     * Applies applyPaletteBackground with the first item's url and md5 to every found node,
     * whatever its type; a url is not checked for emptiness here. Fails with 20202 only when the
     * param is not a DynamicItemList or holds no items.
     */
    private int applyClickHandlers(Object param, List<ViewNode> nodes) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        if (param instanceof DynamicItemList) {
            DynamicItemList itemList = (DynamicItemList) param;
            if (itemList.getItems() != null && itemList.getItems().size() > 0) {
                for (ViewNode node : nodes) {
                    Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + node + UxhSlYxRhr_2.UxhSlYxRhr("", "") + param);
                    NodeImageHelper.applyPaletteBackground(itemList.getItems().get(0).getUrl(), itemList.getItems().get(0).getMd5(), node);
                }
                Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                return 0;
            }
        }

        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return 20202;
    }

    /**
     * Same checks as applyClickHandlers, but each node gets applyBlurredImage with the first
     * item's url and md5. It never returns 20102, because node types are not checked.
     */
    private int applyTapHandlers(Object param, List<ViewNode> nodes) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        if (param instanceof DynamicItemList && ((DynamicItemList) param).getItems() != null && ((DynamicItemList) param).getItems().size() > 0) {
            DynamicItemList itemList = (DynamicItemList) param;
            for (ViewNode node : nodes) {
                Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + node + UxhSlYxRhr_2.UxhSlYxRhr("", "") + param);
                NodeImageHelper.applyBlurredImage(itemList.getItems().get(0).getUrl(), itemList.getItems().get(0).getMd5(), node);
                Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }

            return 0;
        }

        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return 20202;
    }

    /**
     * Same shape again, applying applyPaletteBorder with the first item's url and md5 to each
     * node. As with the two handlers above, dispatch does not stop the walk on its 20202.
     */
    private int applyExposureHandlers(Object param, List<ViewNode> nodes) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        if (param instanceof DynamicItemList && ((DynamicItemList) param).getItems() != null && ((DynamicItemList) param).getItems().size() > 0) {
            DynamicItemList itemList = (DynamicItemList) param;
            for (ViewNode node : nodes) {
                Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + node + UxhSlYxRhr_2.UxhSlYxRhr("", "") + param);
                NodeImageHelper.applyPaletteBorder(itemList.getItems().get(0).getUrl(), itemList.getItems().get(0).getMd5(), node);
            }

            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return 0;
        }

        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return 20202;
    }

    /**
     * Every item becomes a (url, md5) Pair in list order, and a fresh list is built for each
     * ImageListNode. Unlike applyImages, an empty item list is accepted and yields an empty list,
     * and item urls are not checked.
     */
    private int applyImageList(Object param, List<ViewNode> nodes) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        if (param instanceof DynamicItemList) {
            DynamicItemList itemList = (DynamicItemList) param;
            for (ViewNode node : nodes) {
                if (node instanceof ImageListNode) {
                    List<Pair<String, String>> list = new ArrayList<>();
                    for (DynamicItem item : itemList.getItems()) {
                        list.add(new Pair<>(item.getUrl(), item.getMd5()));
                    }
                    Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + node + UxhSlYxRhr_2.UxhSlYxRhr("", "") + DumpFormatter.joinCollection(list));
                    ((ImageListNode) node).setImageUrlList(list);
                } else {
                    Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    // Earlier ImageListNodes in nodes keep the lists already set when this
                    // returns.
                    return 20102;
                }
            }
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return 0;
        }

        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return 20202;
    }

    /**
     * Every found node must be a VideoNode and receives the same url string, which is not checked
     * for emptiness.
     */
    private int applyVideoUrl(Object param, List<ViewNode> nodes) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (param instanceof String) {
            for (ViewNode node : nodes) {
                if (node instanceof VideoNode) {
                    Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + node + UxhSlYxRhr_2.UxhSlYxRhr("", "") + param);
                    ((VideoNode) node).setVideoUrl((String) param);

                } else {
                    Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    return 20102;
                }
            }
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return 0;
        }

        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // 20204 is also the type-mismatch code for the count-down, choose-button and visibility
        // handlers, so the code alone does not say which key failed.
        return 20204;
    }

    /**
     * Only an Integer is accepted, so a Long or a String holding digits returns 20204. The value
     * is unboxed and passed unchanged to every CountDownNode.
     */
    private int applyCountDown(Object param, List<ViewNode> nodes) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (param instanceof Integer) {
            for (ViewNode node : nodes) {
                if (node instanceof CountDownNode) {
                    Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + node + UxhSlYxRhr_2.UxhSlYxRhr("", "") + param);
                    ((CountDownNode) node).setCountDownTime((Integer) param);
                } else {
                    Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    return 20102;
                }
            }
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return 0;
        }

        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return 20204;
    }

    /**
     * Same rules as applyCountDown, with the Integer passed to setChooseButtonNode on each
     * ChooseButtonNode.
     */
    private int applyChooseButton(Object param, List<ViewNode> nodes) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (param instanceof Integer) {
            for (ViewNode node : nodes) {
                if (node instanceof ChooseButtonNode) {
                    Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + node + UxhSlYxRhr_2.UxhSlYxRhr("", "") + param);
                    ((ChooseButtonNode) node).setChooseButtonNode((Integer) param);
                } else {
                    Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    return 20102;
                }
            }
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return 0;
        }

        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return 20204;
    }

    /**
     * Sets the same visibility on every found node regardless of its type. A non-Boolean value,
     * such as the String true, returns 20204.
     */
    private int applyVisibility(Object param, List<ViewNode> nodes) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (param instanceof Boolean) {
            for (ViewNode node : nodes) {
                node.setVisible((Boolean) param);
            }
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return 0;
        }

        Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return 20204;
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialised, which happens
     * on the first getInstance call.
     */
    static class SingletonHolder {
        static DataBinder INSTANCE = new DataBinder();
    }
}
