package com.elravo.sdk.business.fetchad;

import static org.junit.Assert.assertEquals;

import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConcurrentFetchNodeTest {

    private static AdNetworkNode node(final List<String> aborts, final String name) {
        final AdnConfig config = new AdnConfig(new JSONObject());
        return (AdNetworkNode) Proxy.newProxyInstance(AdNetworkNode.class.getClassLoader(),
                new Class<?>[]{AdNetworkNode.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onAbort")) {
                        aborts.add(name);
                    }
                    return method.getName().equals("getAdnInfo") ? config : null;
                });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void abortReachesTheNodeThatIsLoading() throws Exception {
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        // the task's builder needs the real hidden strings, so the test takes a bare task
        AdTask task = (AdTask) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(AdTask.class);
        ConcurrentFetchNode fetchNode = new ConcurrentFetchNode(0, task,
                new FetchAdRequest() {
                }, new ArrayList<AdnConfig>());
        Field field = ConcurrentFetchNode.class.getDeclaredField("pendingAds");
        field.setAccessible(true);
        List<String> aborts = new ArrayList<>();
        ((Queue<AdNetworkNode>) field.get(fetchNode)).offer(node(aborts, "loading"));
        ((Queue<AdNetworkNode>) field.get(fetchNode)).offer(node(aborts, "next"));
        Method execute = ConcurrentFetchNode.class.getDeclaredMethod("execute");
        execute.setAccessible(true);
        execute.invoke(fetchNode);

        fetchNode.setState(2);

        List<String> expected = new ArrayList<>();
        expected.add("loading");
        assertEquals(expected, aborts);
    }
}
