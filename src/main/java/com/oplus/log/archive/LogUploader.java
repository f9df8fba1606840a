/*
 * Uploads zipped log archives and error reports from a single background thread, and fetches
 * per-user trace configuration. Public schedule and fetch methods post records, tasks or query
 * requests as messages to a private handler, which dispatches each to its processing method by the
 * message object's type. Record and task uploads follow the same path: check the network, zip the
 * requested time range into the log directory, upload the zip through the configured filter, then
 * report success or retry. Both paths share one retry counter and one log directory, and every
 * outcome deletes the zipped logs.
 */
package com.oplus.log.archive;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.oplus.log.LogConfig;
import com.oplus.log.OplusLogger;
import com.oplus.log.ReportLogger;
import com.oplus.log.ReportUrlBuilder;
import com.oplus.log.sink.LogSink;
import com.oplus.log.device.AppInfo2;
import com.oplus.log.device.SystemUtils2;
import com.oplus.log.format.DefaultReportLogger;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;
import java.io.IOException;

public class LogUploader {
  /**
   * Receives record outcomes; it is never assigned in this class, so it stays null unless set
   * elsewhere, and every use checks for null.
   */
  private UploadCallback uploadCallback;
  private TaskCallback taskCallback;
  private WorkHandler handler;
  LogConfig config;
  /**
   * Used for all diagnostic output; failures are logged here and also passed to callbacks.
   */
  private ReportLogger logger = new DefaultReportLogger();
  /**
   * Performs network I/O (upload, async send, config fetch). It stays null when the config has no
   * filter, and each send or upload method then stops early with an error.
   */
  private LogFilter uploader;
  /**
   * One counter shared by the record and task paths, so a failure on either advances the backoff
   * of the next retry on both; success or giving up resets it to zero.
   */
  private int retryCount = 0;
  /**
   * Receives archive tasks for records and a prepare call before task zipping; while it is null,
   * record requests do nothing at all.
   */
  private LogSink listener;
  /**
   * Subdirectory of the configured log directory where archives are written; each retry and each
   * success deletes its contents.
   */
  String logDir = null;

  public LogUploader(LogConfig logConfig) {
    // A null config falls back to a default one, so later calls on config need no null checks.
    config = logConfig == null ? new LogConfig() : logConfig;
    logDir = config.getLogDir() + File.separator + StringLookup.lookup("", "");
    if (config.getFilter() != null) {
      uploader = config.getFilter();
    }
    initHandler();
  }

  private void initHandler() {
    // Each uploader starts its own thread named after the class, so every message for this
    // instance runs one at a time in arrival order.
    HandlerThread handlerThread =new HandlerThread(this.getClass().getName());
    handlerThread.start();
    handler = new WorkHandler(handlerThread.getLooper());
  }

  private void onUploadSuccess(UploadResponse response) {
    retryCount = 0;
    // The archive has been sent, so the zipped logs are removed before the callback runs.
    LogArchiver.deleteLogs(logDir);
    if (uploadCallback != null) {
      uploadCallback.onResponse(response);
    }
  }

  private void processRecord(UploadRecord record) {
    // Only realtime records need a connection up front; others go on and fail or retry through the
    // upload path.
    if (record.realtime && !SystemUtils2.isNetworkConnected()) {
      String msg = StringLookup.lookup("", "");
      logger.warn(StringLookup.lookup("", ""), msg);
      // Code -121 marks the offline case; the error report goes out and the callback is told, with
      // no retry scheduled.
      sendRecordError(record, -121, msg);
      if (uploadCallback != null) {
        uploadCallback.onFailure(msg, record);
      }
      return;
    }
    try {
      if(listener!=null){
        // Zipping runs inside a task handed to the sink, so when it runs is up to the sink; zip
        // results go on to upload or retry.
        listener.submit(new ArchiveTask() {
          @Override
          public void run(LogCallback callback) {
            LogArchiver.zipLogs(record.startTime, record.endTime, config, logDir, record.userId,
                new LogArchiver.ArchiveCallback() {
                  @Override
                  public void onZipped(int code, File file) {
                    sendRecordFile(record, code, file);
                  }

                  @Override
                  public void onZipFailed(int code, String msg) {
                    retryRecord(record, code, msg);
                  }
                });
          }
        });
      }

    } catch (Exception e) {
      // Any exception raised while submitting counts as a failed attempt with code -1 and goes
      // through the normal retry backoff.
      retryRecord(record, -1, e.toString());
    }
  }

  private void sendRecordFile(UploadRecord record, int code, File file){
    // Each check below overwrites the previous message, so when several inputs are missing, the
    // last failing check decides the reported error.
    String error = "";
    if (uploader == null) {
      error = StringLookup.lookup("", "");
    }
    if (record == null) {
      error = StringLookup.lookup("", "");
    }
    if (file == null) {
      error = StringLookup.lookup("", "");
    }
    if (!TextUtils.isEmpty(error)) {
      logger.error(StringLookup.lookup("", ""), error);
      if (uploadCallback != null) {
        uploadCallback.onFailure(error, record);
      }
      return;
    }
    // A response code of 200 counts as success; a missing response or any other code retries with
    // -110, and a thrown exception retries with -111.
    try {
      // A non-empty package override from the config wins; otherwise the running app's own package
      // name is used.
      String packageName =
          TextUtils.isEmpty(config.getPackageOverride())
              ? AppInfo2.getPackageName(AppInfo2.getAppContext())
              : config.getPackageOverride();
      // The zip's file name and the zip result code go into the signed URL; the error argument is
      // empty because this is a success-path upload.
      String url =
          ReportUrlBuilder.buildSignedUrl(
              record.appName,
              record.userId,
              file.getName(),
              code,
              "",
              record.logType,
              config.getHeaderInfo(),
              config.getExtraInfo(),
              packageName,
              record.version,
              record.packageName,
              record.endTime,
              logDir,
              record.extra,
              logger);
      logger.info(
          StringLookup.lookup("", ""),
          StringLookup.lookup("", "") + url);
      UploadResponse response = uploader.upload(url, file);
      if (response != null && response.getCode() == 200) {
        onUploadSuccess(response);
      } else {
        String msg = StringLookup.lookup("", "");
        String errorMsg;
        if(response == null){
          errorMsg = msg + StringLookup.lookup("", "");
        } else {
          errorMsg = msg + StringLookup.lookup("", "") + response.getCode()
              + StringLookup.lookup("", "") + response.getMessage();
        }
        // For example, a 500 response builds a message holding the code and the server's message,
        // then enters the backoff with code -110.
        retryRecord(record, -110, errorMsg);
      }
    } catch (IOException e) {
      retryRecord(record, -111, e.toString());
      logger.error(
          StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.toString());
      if (OplusLogger.isDebugEnabled()){
        e.printStackTrace();
      }
    } catch (Exception e) {
      retryRecord(record, -111, e.toString());
      logger.error(
          StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.toString());
      if (OplusLogger.isDebugEnabled()){
        e.printStackTrace();
      }
    }
  }

  /**
   * Reports a failure to the server with no file: the signed URL carries an empty file name plus
   * the error code and message, and is sent asynchronously without waiting for a response.
   */
  private void sendRecordError(UploadRecord record, int code, String error){
    if (uploader == null) {
      logger.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      return;
    }
    if (record == null) {
      logger.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      return;
    }
    try {
      String packageName =
          TextUtils.isEmpty(config.getPackageOverride())
              ? AppInfo2.getPackageName(AppInfo2.getAppContext())
              : config.getPackageOverride();
      String url =
          ReportUrlBuilder.buildSignedUrl(
              record.appName,
              record.userId,
              "",
              code,
              error,
              record.logType,
              config.getHeaderInfo(),
              config.getExtraInfo(),
              packageName,
              record.version,
              record.packageName,
              record.endTime,
              logDir,
              record.extra,
              logger);
      logger.info(
          StringLookup.lookup("", ""),
          StringLookup.lookup("", "") + url);
      uploader.sendAsync(url);
    } catch (Exception e) {
      logger.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.toString());
    }
  }

  /**
   * Mirrors processRecord for device tasks, but zipping runs right on the handler thread rather
   * than through the sink.
   */
  private void processTask(TaskRecord task) {
    if (task.urgent && !SystemUtils2.isNetworkConnected()) {
      String msg = StringLookup.lookup("", "");
      logger.warn(StringLookup.lookup("", ""), msg);
      sendTaskError(task, -121, msg);
      if (taskCallback != null) {
        taskCallback.onFailure(msg);
      }
      return;
    }
    try {
      // The sink only gets a prepare call here; the task's zipping does not depend on a sink being
      // set.
      if (listener!=null){
        listener.prepare();
      }
      LogArchiver.zipLogs(
          task.start,
          task.end,
          config,
          logDir,
          task.userId,
          new LogArchiver.ArchiveCallback() {
            @Override
            public void onZipped(int code, File file) {
              sendTaskFile(task, code, file);
            }

            @Override
            public void onZipFailed(int code, String msg) {
              retryTask(task, code, msg);
            }
          });
    } catch (Exception e) {
      retryTask(task, -1, e.toString());
    }
  }

  private void sendTaskFile(TaskRecord task, int code, File file){
    String error = "";
    if (uploader == null) {
      error = StringLookup.lookup("", "");
    }
    if (task == null) {
      error = StringLookup.lookup("", "");
    }
    if (file == null) {
      error = StringLookup.lookup("", "");
    }
    if (!TextUtils.isEmpty(error)) {
      logger.error(StringLookup.lookup("", ""), error);
      if (taskCallback != null) {
        taskCallback.onFailure(error);
      }
      return;
    }
    try {
      String packageName =
          TextUtils.isEmpty(config.getPackageOverride())
              ? AppInfo2.getPackageName(AppInfo2.getAppContext())
              : config.getPackageOverride();
      // Device URLs use only the task's name, user, type and the shared header, extra info and
      // package name; no signed record fields are included.
      String url = ReportUrlBuilder.buildDeviceUrl(task.name, task.userId, file.getName(), code,
          "", task.type, config.getHeaderInfo(), config.getExtraInfo(), packageName);
      logger.info(StringLookup.lookup("", ""),
          StringLookup.lookup("", "") + url);
      UploadResponse response = uploader.upload(url, file);
      if (response != null && response.getCode() == 200) {
        onTaskSuccess();
      } else {
        String msg = StringLookup.lookup("", "");
        String errorMsg;
        if(response == null){
          errorMsg = msg + StringLookup.lookup("", "");
        } else {
          errorMsg = msg + StringLookup.lookup("", "") + response.getCode()
              + StringLookup.lookup("", "") + response.getMessage();
        }
        retryTask(task,-110,errorMsg);
      }
    } catch (IOException e) {
      retryTask(task, -111, e.toString());
      logger.error(StringLookup.lookup("", ""),
          StringLookup.lookup("", "") + e.toString());
      if (OplusLogger.isDebugEnabled()){
        e.printStackTrace();
      }
    } catch (Exception e) {
      retryTask(task, -111, e.toString());
      logger.error(StringLookup.lookup("", ""),
          StringLookup.lookup("", "") + e.toString());
      if (OplusLogger.isDebugEnabled()){
        e.printStackTrace();
      }
    }
  }

  /**
   * Task counterpart of sendRecordError, built with the device URL instead of the signed record
   * URL.
   */
  private void sendTaskError(TaskRecord task, int code, String error){
    if (uploader == null) {
      logger.error(
          StringLookup.lookup("", ""),
          StringLookup.lookup("", ""));
      return;
    }
    if (task == null) {
      logger.error(
          StringLookup.lookup("", ""),
          StringLookup.lookup("", ""));
      return;
    }
    try {
      String packageName =
          TextUtils.isEmpty(config.getPackageOverride())
              ? AppInfo2.getPackageName(AppInfo2.getAppContext())
              : config.getPackageOverride();
      String url =
          ReportUrlBuilder.buildDeviceUrl(
              task.name, task.userId, "", code, error, task.type, config.getHeaderInfo(), config.getExtraInfo(), packageName);
      logger.info(StringLookup.lookup("", ""),
              StringLookup.lookup("", "") + url);
      uploader.sendAsync(url);
    } catch (Exception e) {
      logger.error(StringLookup.lookup("", ""),
              StringLookup.lookup("", "") + e.toString());
      if (OplusLogger.isDebugEnabled()){
        e.printStackTrace();
      }
    }
  }

  /**
   * Resets the shared backoff and removes the archive, as onUploadSuccess does for records.
   */
  private void onTaskSuccess() {
    retryCount = 0;
    LogArchiver.deleteLogs(logDir);
    if (taskCallback != null) {
      taskCallback.onSuccess();
    }
  }

  /**
   * Deletes the archive before deciding anything, so the next attempt re-zips the same time range
   * from scratch.
   */
  private void retryRecord(UploadRecord record, int code, String msg) {
    LogArchiver.deleteLogs(logDir);
    // Give-up check: once three retries have been scheduled, the next failure tells the callback,
    // sends the error report and resets the counter.
    if (retryCount >= 3) {
      logger.warn(StringLookup.lookup("", ""),
              StringLookup.lookup("", ""));
      retryCount = 0;
      if (uploadCallback != null) {
        uploadCallback.onFailure(
            StringLookup.lookup("", "") + msg, record);
      }
      sendRecordError(record, code, msg);
      return;
    }
    // retry later, waiting longer after each failed attempt
    retryCount++;
    // Delay grows by 2000 ms per failure: 2000, 4000, then 6000 ms, so a record gets at most four
    // attempts in total.
    scheduleRecord(record, 2000 * retryCount);
  }

  /**
   * Same backoff as retryRecord, sharing the same counter, but it re-posts the task and reports
   * through taskCallback.
   */
  private void retryTask(TaskRecord task, int code, String msg) {
    LogArchiver.deleteLogs(logDir);
    if (retryCount >= 3) {
      logger.warn(StringLookup.lookup("", ""),
              StringLookup.lookup("", ""));
      retryCount = 0;
      if (taskCallback != null) {
        taskCallback.onFailure(StringLookup.lookup("", "") + msg);
      }
      sendTaskError(task, code, msg);
      return;
    }
    // retry later, waiting longer after each failed attempt
    retryCount++;
    scheduleTask(task, 2000 * retryCount);
  }

  /**
   * Runs on the handler thread; the deviceId argument is the second value given to
   * fetchUserConfig, carried as the request's token.
   */
  private void queryUserConfig(String userId, String deviceId, QueryCallback callback) {
    if (uploader == null) {
      logger.error(
          StringLookup.lookup("", ""),
          StringLookup.lookup("", ""));
      return;
    }
    try {
      String packageName =
          TextUtils.isEmpty(config.getPackageOverride())
              ? AppInfo2.getPackageName(AppInfo2.getAppContext())
              : config.getPackageOverride();
      String url = ReportUrlBuilder.buildUrl(userId, deviceId, config.getHeaderInfo(),
              config.getExtraInfo(), packageName);
      logger.info(StringLookup.lookup("", ""),
          StringLookup.lookup("", "") + url);
      UserTraceConfigDto dto = uploader.fetchConfig(url);
      // A config counts as usable only if it has a non-empty IMEI or OpenID; anything else is
      // reported through onError.
      if (dto != null && (!TextUtils.isEmpty(dto.getImei()) || !TextUtils.isEmpty(dto.getOpenId()))) {
        if (callback != null) {
          logger.warn(
              StringLookup.lookup("", ""),
              StringLookup.lookup("", ""));
          callback.onConfig(dto);
        }
      } else if (callback != null) {
        callback.onError(
            StringLookup.lookup("", ""));
      }
    } catch (Exception e) {
      if (callback != null) {
        callback.onError(e.toString());
      }
    }
  }

  /**
   * Null is ignored, so once set, the sink can be replaced but never cleared.
   */
  public void setListener(LogSink sink){
    if (sink!=null){
      this.listener = sink;
    }
  }

  /**
   * The delay is in milliseconds; a delay of 0 still queues the record behind messages already
   * waiting.
   */
  public void scheduleRecord(UploadRecord record, int delay) {
    Message message = Message.obtain();
    message.obj = record;
    handler.sendMessageDelayed(message, delay);
  }

  public void scheduleTask(TaskRecord task, int delay) {
    Message message = Message.obtain();
    message.obj = task;
    handler.sendMessageDelayed(message, delay);
  }

  public void setTaskCallback(TaskCallback callback) {
    this.taskCallback = callback;
  }

  /**
   * Queued with no delay; the callback runs on the handler thread, not the caller's.
   */
  public void fetchUserConfig(String userId, String extra, QueryCallback callback) {
    QueryRequest queryRequest = new QueryRequest(userId, extra);
    queryRequest.setCallback(callback);
    Message message = Message.obtain();
    message.obj = queryRequest;
    handler.sendMessage(message);
  }

  public interface UploadCallback {
    void onResponse(UploadResponse response);

    void onFailure(String error, UploadRecord record);
  }

  public interface TaskCallback {
    void onSuccess();

    void onFailure(String error);
  }

  public interface QueryCallback {
    void onConfig(UserTraceConfigDto config);

    void onError(String error);
  }

  /**
   * Time range and identity for a device log upload; urgent tasks fail at once when offline
   * instead of trying.
   */
  public static class TaskRecord {
    String name;
    long start;
    long end;
    boolean urgent;
    String userId;
    String type;

    public TaskRecord(
        String name, long start, long end, boolean urgent, String userId, String type) {
      this.name = name;
      this.start = start;
      this.end = end;
      this.urgent = urgent;
      this.userId = userId;
      this.type = type;
    }
  }

  /**
   * Has no constructor or setters here, so its fields are filled from within the package; realtime
   * works like TaskRecord.urgent.
   */
  public static class UploadRecord {
    long startTime;
    long endTime;
    String userId;
    String logType;
    String appName;
    String version;
    String packageName;
    boolean realtime;
    String extra;
  }

  /**
   * Inner class so that the callback travels with the request through the message queue.
   */
  public class QueryRequest {
    String name;
    String token;
    QueryCallback callback;

    QueryRequest(String name, String token) {
      this.name = name;
      this.token = token;
    }

    void setCallback(QueryCallback callback) {
      this.callback = callback;
    }
  }

  /**
   * Dispatches by the runtime type of msg.obj; any other object type is dropped without notice.
   */
  public class WorkHandler extends Handler {

    WorkHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Object object = msg.obj;
      if (object instanceof TaskRecord) {
        TaskRecord task = (TaskRecord) object;
        processTask(task);
      } else if (object instanceof UploadRecord) {
        UploadRecord record = (UploadRecord) object;
        processRecord(record);
      } else if (object instanceof QueryRequest) {
        QueryRequest query = (QueryRequest) object;
        queryUserConfig(query.name, query.token, query.callback);
      }
    }
  }
}
