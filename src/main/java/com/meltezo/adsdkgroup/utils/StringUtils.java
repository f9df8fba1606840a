package com.meltezo.adsdkgroup.utils;

/**
 * 字符串判空：即 {@link StringUtils2}。
 */
public class StringUtils extends StringUtils2 {
}
