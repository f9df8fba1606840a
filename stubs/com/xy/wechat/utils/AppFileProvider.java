// Stand-in for the WeChat share module's file provider: the androidx FileProvider under its own name and authority.
package com.xy.wechat.utils;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
