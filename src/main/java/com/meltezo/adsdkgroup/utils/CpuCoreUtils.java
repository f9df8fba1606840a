package com.meltezo.adsdkgroup.utils;

/**
 * 后台任务投递：与 {@link WorkerUtils} 同一个工作线程。
 */
public class CpuCoreUtils extends WorkerUtils {
}
