/*
 * Scans a subscriber class and its superclasses by reflection for public, non-static methods that
 * take one parameter and whose names start with METHOD_PREFIX. Each match becomes a
 * SubscriberMethod whose thread mode comes from the rest of the name. findSubscriberMethods walks
 * the hierarchy, collectSubscriberMethods filters each class and drops overridden copies, and
 * getThreadMode maps the suffix. Results go into a static cache shared by all instances, while the
 * classes allowed unknown suffixes belong to each instance.
 */
package com.elravo.sdk.common.net.eventbus;

import app.strings.StringLookup;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class looks for methods that match the event subscription parameters specified using EventBus.
 *
 */
class SubscriberMethodFinder {

    /**
     * A candidate's name must start with this; whatever follows is the suffix getThreadMode reads.
     */
    private static final String METHOD_PREFIX = StringLookup.lookup("", "");
    private static final int MODIFIER_BRIDGE = 0x40;
    private static final int MODIFIER_SYNTHETIC = 0x1000;
    /**
     * A method with any of these bits set is skipped; the bridge and synthetic values are the bits
     * java.lang.reflect.Modifier uses for compiler-generated methods.
     */
    private static final int MODIFIERS_IGNORE = Modifier.ABSTRACT | Modifier.STATIC | MODIFIER_BRIDGE | MODIFIER_SYNTHETIC;

    /**
     * Guarded by synchronizing on the map itself; a stored list is handed back as the same
     * instance on later calls.
     */
    private static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new HashMap<>();

    /**
     * Used as a set: only containsKey is asked, always with a method's declaring class.
     */
    private final Map<Class<?>, Class<?>> registeredClasses = new ConcurrentHashMap<>();

    SubscriberMethodFinder(List<Class<?>> classes) {
        if (classes != null) {
            for (Class<?> aClass : classes) {
                registeredClasses.put(aClass, aClass);
            }
        }
    }

    /**
     * Keys are name>eventTypeName. The walk goes from subclass up, so for a method m(Foo) declared
     * in Child and again in Parent, Child is stored first; Parent's put returns Child,
     * Child.isAssignableFrom(Parent) is false, and the parent copy is dropped.
     */
    private void collectSubscriberMethods(List<SubscriberMethod> subscriberMethods, HashMap<String, Class> anyMethodByEventType, StringBuilder methodKeyBuilder, Method[] methods){
        for (Method method : methods) {
            String methodName = method.getName();
            if (methodName.startsWith(METHOD_PREFIX)) {
                int modifiers = method.getModifiers();
                Class<?> methodClass = method.getDeclaringClass();
                if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & MODIFIERS_IGNORE) == 0) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    if (parameterTypes.length == 1) {
                        // A null mode, returned only for an unknown suffix on a registered class,
                        // skips the method without error.
                        ThreadMode threadMode = getThreadMode(methodClass,method,methodName);
                        if (threadMode != null) {
                            Class<?> eventType = parameterTypes[0];
                            methodKeyBuilder.setLength(0);
                            methodKeyBuilder.append(methodName);
                            methodKeyBuilder.append('>').append(eventType.getName());
                            String methodKey = methodKeyBuilder.toString();
                            Class<?> methodClassOld = anyMethodByEventType.put(methodKey, methodClass);
                            if (methodClassOld == null || methodClassOld.isAssignableFrom(methodClass)) {
                                // Only add if not already found in a sub class
                                subscriberMethods.add(new SubscriberMethod(method, threadMode, eventType));
                            } else {
                                // Revert the put, old class is further down the class hierarchy
                                anyMethodByEventType.put(methodKey, methodClassOld);
                            }
                        }
                    }
                }
            }
        }
    }

    static void clearCaches() {
        synchronized (METHOD_CACHE) {
            METHOD_CACHE.clear();
        }
    }

    /**
     * The cache is read and written under the lock but the scan runs outside it, so two threads
     * missing at once both scan and the later put replaces the earlier list.
     */
    List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> subscriberMethods;
        synchronized (METHOD_CACHE) {
            subscriberMethods = METHOD_CACHE.get(subscriberClass);
            if (subscriberMethods != null) {
                return subscriberMethods;
            }
        }

        subscriberMethods = new ArrayList<>();
        HashMap<String, Class> anyMethodByEventType = new HashMap<>();
        StringBuilder methodKeyBuilder = new StringBuilder();
        Class<?> clazz = subscriberClass;

        while (clazz != null) {
            String name = clazz.getName();
            // Classes whose names start with any of these three looked-up prefixes end the walk,
            // so neither they nor their superclasses are scanned.
            if (name.startsWith(StringLookup.lookup("", "")) || name.startsWith(StringLookup.lookup("", "")) ||
                    name.startsWith(StringLookup.lookup("", ""))) {
                break;
            }
            try {
                Method[] methods = clazz.getDeclaredMethods();
                collectSubscriberMethods(subscriberMethods, anyMethodByEventType, methodKeyBuilder, methods);
            } catch (Throwable th) {
                // Fall back to the public methods of the subscriber class
                Method[] methods = subscriberClass.getMethods();
                // Results from subclasses already scanned are discarded, because getMethods
                // returns inherited public methods again and would add duplicates.
                subscriberMethods.clear();
                anyMethodByEventType.clear();
                collectSubscriberMethods(subscriberMethods, anyMethodByEventType, methodKeyBuilder, methods);
                break;
            }
            clazz = clazz.getSuperclass();
        }
        // An empty result is not cached, so a class with no matches throws again on every call.
        if (subscriberMethods.isEmpty()) {
            throw new EventBusException(StringLookup.lookup("", "") + subscriberClass
                    + StringLookup.lookup("", "") + METHOD_PREFIX);
        }else {
            synchronized (METHOD_CACHE) {
                METHOD_CACHE.put(subscriberClass, subscriberMethods);
            }
            return subscriberMethods;
        }
    }

    /**
     * clazz is the declaring class, so registering a subclass does not excuse an unknown suffix on
     * an inherited method. An empty suffix gives PostThread.
     */
    private ThreadMode getThreadMode(Class<?> clazz,Method method,String methodName){
        ThreadMode threadMode=null;
        String modifierString = methodName.substring(METHOD_PREFIX.length());
        if (modifierString.length() == 0) {
            threadMode = ThreadMode.PostThread;
        } else if (modifierString.equals(StringLookup.lookup("", ""))) {
            threadMode = ThreadMode.MainThread;
        } else if (modifierString.equals(StringLookup.lookup("", ""))) {
            threadMode = ThreadMode.BackgroundThread;
        } else if (modifierString.equals(StringLookup.lookup("", ""))) {
            threadMode = ThreadMode.Async;
        } else {
            // Unknown suffixes are only tolerated on registered classes
            if(!registeredClasses.containsKey(clazz)) {
                throw new EventBusException(StringLookup.lookup("", "") + method);
            }
        }
        return threadMode;
    }

}
