/*
 * Hasher that computes its digest through a class loaded by reflection. It creates a fresh
 * instance of that class for each call, feeds it the byte range and reads back a long, which it
 * wraps in a single-element array through b.a. If any step fails, the digest falls back to
 * 0xFFFFFFFF instead of throwing.
 */
package com.baidu.b.a;

import java.lang.reflect.Method;

final class SjzApSK_2 extends cqHX9OlNWe_2 {

    private UxhSlYxRhr_2 u0jMgr;

    /**
     * Stores the two arguments, plus the constant 32, in fields inherited from cqHX9OlNWe_2. The
     * reflection holder is built here once per hasher.
     */
    public SjzApSK_2(int blockSize, int rounds) {
        this.UxhSlYxRhr = 32;
        this.i6tOXpJ = blockSize;
        this.cUR4ir = rounds;
        u0jMgr = new UxhSlYxRhr_2();
    }

    @Override
    public b i6tOXpJ(byte[] buffer, int start, int length) {
        long result = 0xFFFFFFFFL;
        try {
            // A new target instance is made on every call, so no hash state carries over from one
            // call to the next.
            Object instance = u0jMgr.IRwtm80V();
            u0jMgr.SjzApSK(instance, buffer, start, length);
            result = u0jMgr.i6tOXpJ(instance);
        } catch (Exception ex) {
        }
        return b.a(new long[] { result });
    }

    // Loads the hash class and its methods by reflection, from encoded names.
    private static class UxhSlYxRhr_2 {
        private Class<?> UxhSlYxRhr;
        private Method i6tOXpJ;
        private Method cUR4ir;

        private UxhSlYxRhr_2() {
            u0jMgr();
        }

        private Object IRwtm80V() throws IllegalAccessException, InstantiationException {
            return UxhSlYxRhr.newInstance();
        }

        /**
         * Invokes the resolved method that takes (byte[], int, int), and turns any reflection
         * failure into e.a with an empty message.
         */
        private void SjzApSK(Object target, byte[] buffer, int offset, int length) throws e.a {
            try {
                i6tOXpJ.invoke(target, buffer, offset, length);
            } catch (Exception ex) {
                throw new e.a("");
            }
        }

        private long i6tOXpJ(Object target) throws e.a {
            try {
                // The cast unboxes the no-argument method's return value. A return that is not a
                // Long throws, which becomes e.a.
                return (long) cUR4ir.invoke(target);
            } catch (Exception ex) {
                throw new e.a("");
            }
        }

        /**
         * The class name and both method names pass through e.UxhSlYxRhr before use. Any failure
         * is only printed and leaves the fields null.
         */
        private void u0jMgr() {
            try {
                String className = e.UxhSlYxRhr(cUR4ir_2.UxhSlYxRhr());
                UxhSlYxRhr = Class.forName(className, true, Object.class.getClassLoader());

                String updateName = e.UxhSlYxRhr(cUR4ir_2.i6tOXpJ());
                i6tOXpJ = e.i6tOXpJ(UxhSlYxRhr, updateName, new Class[] { byte[].class, int.class, int.class });

                String resultName = e.UxhSlYxRhr(cUR4ir_2.cUR4ir());
                cUR4ir = e.i6tOXpJ(UxhSlYxRhr, resultName, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
