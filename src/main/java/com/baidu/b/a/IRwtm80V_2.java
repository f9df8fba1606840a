/*
 * Package-private class with no fields and no methods.
 */
package com.baidu.b.a;

class IRwtm80V_2 {
}
