/*
 * Loads view-node templates from a directory. It checks that the directory exists, reads one file
 * inside it as UTF-8 text on the IO executor, and parses that text as JSON on the callback
 * executor. The JSON holds an array whose entries each carry one root component object, and
 * createNode turns each into a FlexBoxNode or FrameNode tree. All trees go to the LoadCallback
 * together; each failure stage reports its own ResultCode, and a partial list is never delivered.
 */
package com.ixtavio.mob.template.dynamic.engine;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.mob.template.dynamic.engine.code.ResultCode;
import com.ixtavio.mob.template.dynamic.engine.code.TemplateException;
import com.ixtavio.mob.template.dynamic.engine.loader.LoadCallback;
import com.ixtavio.mob.template.dynamic.engine.loader.TemplateLoader;
import com.ixtavio.mob.template.dynamic.engine.log.TemplateLog;
import com.ixtavio.mob.template.dynamic.engine.node.FlexBoxNode;
import com.ixtavio.mob.template.dynamic.engine.node.FrameNode;
import com.ixtavio.mob.template.dynamic.engine.node.NodeTree;
import com.ixtavio.mob.template.dynamic.engine.node.ViewNode;
import com.ixtavio.mob.template.dynamic.engine.thread.ThreadPools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileTemplateLoader implements TemplateLoader {

    /**
     * Links readFile's background read to the parsing in loadTemplates; readFile reports through
     * it on the callback executor.
     */
    interface Listener {
        void onError(ResultCode resultCode);

        void onSuccess(String data);
    }

    private ViewNode createNode(Context context, String path, JSONObject object)
            throws JSONException, TemplateException {
        // The type key is removed after reading so that parseNode sees only the node's own
        // attributes. The match ignores case, and any other type raises a TemplateException naming
        // that type.
        String nodeType = object.getString(StringLookup.lookup("","")); // 组件类型
        object.remove(StringLookup.lookup("",""));
        ViewNode root;
        if (StringLookup.lookup("","").equalsIgnoreCase(nodeType)) {
            root = new FlexBoxNode(context, null);
        } else if (StringLookup.lookup("","").equalsIgnoreCase(nodeType)) {
            root = new FrameNode(context, null);
        } else {
            throw new TemplateException(StringLookup.lookup("","") + nodeType);
        }
        // The directory path that was passed in is recorded on the root, not the path of the file
        // that was read.
        NodeTree.putTemplatePath(root, path);
        root.parseNode(object);
        return root;
    }

    private void readFile(String path, Listener callback) {
        ThreadPools.ioExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                try (Reader reader =
                             new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    // The file is read in 1024-character chunks until read returns -1, and
                    // try-with-resources closes the stream on both success and failure.
                    StringBuffer buffer = new StringBuffer();
                    char[] buff = new char[1024];
                    int chars;
                    while ((chars = reader.read(buff)) != -1) {
                        buffer.append(buff, 0, chars);
                    }
                    // Success and failure are both handed to the callback executor, so listener
                    // code does not run on the IO thread.
                    ThreadPools.callbackExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(buffer.toString());
                        }
                    });
                } catch (IOException e) {
                    TemplateLog.error(StringLookup.lookup("",""), StringLookup.lookup("",""), e);
                    ThreadPools.callbackExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ResultCode.RELEASE_RESULT);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadTemplates(Context context, String path, LoadCallback callback) {
        // A missing path fails at once with LOAD_RESULT, before any thread hop.
        File uzip = new File(path);
        if (uzip.exists()) {
            // uzip is joined as its path string, so the file that is read sits directly inside the
            // given directory.
            readFile(uzip + File.separator + StringLookup.lookup("",""), new Listener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONArray array = new JSONObject(result).getJSONArray(StringLookup.lookup("","")); // 根数组
                        List<NodeTree> nodeTrees = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i); // 组件组
                            NodeTree nodeTree = new NodeTree();
                            // Each tree is added to the list before its root is built; if a later
                            // step fails, the list is dropped without being reported.
                            nodeTrees.add(nodeTree);
                            JSONObject rootNode = jsonObject.getJSONObject(StringLookup.lookup("","")); // 根组件
                            ViewNode root = createNode(context, path, rootNode);
                            if (root != null) {
                                nodeTree.setRootNode(root);
                            } else {
                                // A null root stops the loop and reports PLAY_RESULT without
                                // calling onLoaded.
                                callback.onError(ResultCode.PLAY_RESULT);
                                return;
                            }
                        }
                        callback.onLoaded(nodeTrees);
                    } catch (JSONException e) {
                        TemplateLog.error(StringLookup.lookup("",""), StringLookup.lookup("",""), e);
                        // Malformed JSON or missing keys map to INIT_RESULT, while an unknown node
                        // type keeps its message under CODE_OTHER.
                        callback.onError(ResultCode.INIT_RESULT);
                    } catch (TemplateException e) {
                        TemplateLog.error(StringLookup.lookup("",""), StringLookup.lookup("",""), e);
                        callback.onError(ResultCode.of(ResultCode.CODE_OTHER, e.getMessage()));
                    }
                }

                @Override
                public void onError(ResultCode resultCode) {
                    // Read failures are passed through unchanged, so an IOException arrives here
                    // as RELEASE_RESULT.
                    callback.onError(resultCode);
                }
            });
        } else {
            callback.onError(ResultCode.LOAD_RESULT);
        }
    }
}
