// Stand-in for the network library's call of one request.
package com.bytedance.retrofit2;

public interface Call<T> {
}
