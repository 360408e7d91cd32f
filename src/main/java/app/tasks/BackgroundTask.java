/*
 * Runs one of many unrelated background jobs, chosen by the integer kind given at construction.
 * Each constructor fills the three untyped slots firstArg, secondArg and thirdArg. run() switches
 * on kind and casts those slots back to the types that branch expects, so a slot's meaning depends
 * entirely on kind. The jobs include analytics event and upload handling, instance-id lookup,
 * push-intent parsing and dispatch, billing callbacks, scroll and animation steps, and
 * crash-report pacing. Some branches post further work: kind 10 builds and posts kind 15 tasks,
 * and kind 9 reposts itself each animation frame until its scroller stops.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.zzaa;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.measurement.zzcu;
import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.statis.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import async.CrashReportResult;
import async.LatchCompletionListener;
import async.PendingTask;
import behavior.BehaviorHolder;
import billing.BillingCallback;
import billing.BillingOutcome;
import billing.BillingOutcomes;
import billing.BillingProcessor;
import billing.BillingPurchase;
import dispatch.CallbackDispatchTask;
import billing.CallbackHolder;
import crash.CacheWarmer;
import jobs.JobServiceHolder;
import messaging.ExecutorHolder;
import messaging.MessageRequest;
import messaging.PushIntentHolder;
import messaging.PushTokenTracker;
import pushcallback.CallbackEntry;
import pushcore.PushRegistry;
import pushlog.Logger;
import pushmode.MessageCommand;
import pushparser.ReceiverEntry;
import pushutil.MainThreadHelper;
import records.DispatchRecord;
import reports.CrashReport;
import taskutil.TaskUtils;
import transmit.JsonUtils;
import app.util.AppUtils;
import views.ViewState;
import views.ViewUtils;

public final class BackgroundTask implements Runnable {
   // selects which job run() performs
   public final int kind;
   /**
    * The three slots hold whatever the chosen constructor put there. The casts in run() must match
    * the constructor used for that kind, otherwise a ClassCastException is thrown when the task
    * runs rather than when it is built.
    */
   public Object firstArg;
   public Object secondArg;
   public Object thirdArg;

   /**
    * Kind 19 starts with all slots null, and they are public so the caller can fill them
    * afterwards. Before run, firstArg must be a CallableTask, secondArg a CallbackHolder and
    * thirdArg a Handler, because invokeCallableAndPost casts them in that order.
    */
   public BackgroundTask() {
      this.kind = 19;
   }

   /**
    * The second parameter goes to secondArg and the third to firstArg. That is the reverse of the
    * (Object, Object, Object, int) overload below, where the second parameter goes to firstArg.
    * Overload resolution picks this one whenever the second argument is statically an EventParams,
    * so swapping argument types silently changes which slot each value lands in.
    */
   public BackgroundTask(Object target, EventParams params, Object subject, int kind) {
      this.kind = kind;
      this.thirdArg = target;
      this.secondArg = params;
      this.firstArg = subject;
   }

   /**
    * Here the second parameter goes to firstArg, the third to secondArg and the first to thirdArg.
    */
   public BackgroundTask(Object target, Object subject, Object extra, int kind) {
      this.kind = kind;
      this.firstArg = subject;
      this.secondArg = extra;
      this.thirdArg = target;
   }

   /**
    * The trailing boolean is only read to pick this overload. The first three arguments are stored
    * in the order given, first to firstArg through third to thirdArg.
    */
   public BackgroundTask(Object subject, Object extra, Object target, int kind, boolean flag) {
      this.kind = kind;
      this.firstArg = subject;
      this.secondArg = extra;
      this.thirdArg = target;
   }

   /**
    * The service is cast to Service at construction, so an IDataMessageCallBackService that is not
    * a Service fails here. The kind 10 branch later casts it back to reach processMessage through
    * the posted kind 15 tasks.
    */
   public BackgroundTask(Context context, Intent intent, IDataMessageCallBackService service) {
      this.kind = 10;
      this.firstArg = context;
      this.secondArg = intent;
      this.thirdArg = (Service) service;
   }

   /**
    * run() for kind 15 reads only the message, the context and the service stored here.
    */
   public BackgroundTask(CallbackEntry callback, DataMessage message, Context context, IDataMessageCallBackService service) {
      this.kind = 15;
      this.firstArg = message;
      this.secondArg = context;
      this.thirdArg = (Service) service;
   }

   /**
    * requireNonNull makes a null task fail at construction instead of later inside run, where kind
    * 5 holds the lock on the reference.
    */
   public BackgroundTask(InstanceIdTask task, AtomicReference reference, EventParams params) {
      this.kind = 5;
      this.firstArg = reference;
      this.secondArg = params;
      Objects.requireNonNull(task);
      this.thirdArg = task;
   }

   /**
    * Kind 20 has no case of its own, so it reaches the default branch, which applies the insets
    * object to the view and then starts the animator.
    */
   public BackgroundTask(View view, ViewState state, com.google.android.gms.common.internal.z_2 insets, ValueAnimator animator) {
      this.kind = 20;
      this.firstArg = view;
      this.secondArg = insets;
      this.thirdArg = animator;
   }

   /**
    * Works in two passes. First it asks every registered receiver to turn the intent extras into
    * message objects. Then it offers each built message to every registered callback, posting the
    * delivery to the main thread. A null intent skips both passes.
    */
   private final void dispatchIntentMessages() {
      Context context = (Context)this.firstArg;
      Intent intent = (Intent)this.secondArg;
      ArrayList messages;
      if (intent == null) {
         messages = null;
      } else {
         int type;
         try {
            // Each extra is decrypted before it is parsed. A missing or unparsable type falls back
            // to 4096, which matches none of the values tested below, so no receiver builds a
            // message for it.
            type = Integer.parseInt(AppUtils.decrypt(intent.getStringExtra("type")));
         } catch (Exception e) {
            Logger.i("MessageParser--getMessageByIntent--Exception:" + e.getMessage());
            type = 4096;
         }

         Logger.d("MessageParser--getMessageByIntent--type:" + type);
         messages = new ArrayList<>();

         // A message is built once for each matching receiver. Two receivers of the same type
         // therefore add two separate objects, and each of them is later offered to every
         // callback.
         for (Object entry : PushRegistry.instance.receivers) {
            ReceiverEntry receiver = (ReceiverEntry)entry;
            if (receiver == null) {
               continue;
            }

            BaseMode mode = null;
            switch (receiver.type) {
            case 0:
               // Receivers of type 0 only handle type 4105. Any exception while decrypting or
               // parsing leaves mode null, so the command is logged and dropped.
               if (4105 == type) {
                  try {
                     MessageCommand command = new MessageCommand();
                     command.code = -2;
                     command.command = Integer.parseInt(AppUtils.decrypt(intent.getStringExtra("command")));
                     command.code = Integer.parseInt(AppUtils.decrypt(intent.getStringExtra("code")));
                     command.content = AppUtils.decrypt(intent.getStringExtra("content"));
                     AppUtils.decrypt(intent.getStringExtra("appKey"));
                     AppUtils.decrypt(intent.getStringExtra("appSecret"));
                     command.appPackage = AppUtils.decrypt(intent.getStringExtra("appPackage"));
                     Logger.d("OnHandleIntent-message:" + command.toString());
                     mode = command;
                  } catch (Exception e) {
                     Logger.d("OnHandleIntent--" + e.getMessage());
                  }
               }
               break;
            default:
               // Every non-zero receiver type handles only types 4103, 4098 and 4108, and breaks
               // out for anything else.
               if (4103 != type && 4098 != type && 4108 != type) {
                  break;
               }

               DataMessage message = null;
               try {
                  DataMessage dataMessage = new DataMessage();
                  dataMessage.setMessageID(AppUtils.decrypt(intent.getStringExtra("messageID")));
                  dataMessage.setTaskID(AppUtils.decrypt(intent.getStringExtra("taskID")));
                  dataMessage.setGlobalId(AppUtils.decrypt(intent.getStringExtra("globalID")));
                  dataMessage.setAppPackage(AppUtils.decrypt(intent.getStringExtra("appPackage")));
                  dataMessage.setTitle(AppUtils.decrypt(intent.getStringExtra("title")));
                  dataMessage.setContent(AppUtils.decrypt(intent.getStringExtra("content")));
                  dataMessage.setDescription(AppUtils.decrypt(intent.getStringExtra("description")));
                  String notifyId = AppUtils.decrypt(intent.getStringExtra("notifyID"));
                  // An empty notifyID becomes 0. A non-numeric one throws, which skips the rest of
                  // this try and drops the whole message.
                  dataMessage.setNotifyID(TextUtils.isEmpty(notifyId) ? 0 : Integer.parseInt(notifyId));
                  dataMessage.setMiniProgramPkg(AppUtils.decrypt(intent.getStringExtra("miniProgramPkg")));
                  dataMessage.setMessageType(type);
                  dataMessage.setEventId(AppUtils.decrypt(intent.getStringExtra("eventId")));
                  dataMessage.setStatisticsExtra(AppUtils.decrypt(intent.getStringExtra("statistics_extra")));
                  String dataExtra = AppUtils.decrypt(intent.getStringExtra("data_extra"));
                  dataMessage.setDataExtra(dataExtra);
                  String msgCommand = "";
                  // msg_command is read from the data_extra JSON. Malformed JSON is logged and
                  // treated as no command, giving 0. A present but non-numeric msg_command makes
                  // parseInt throw, and the outer catch then discards the message.
                  if (!TextUtils.isEmpty(dataExtra)) {
                     try {
                        msgCommand = (new JSONObject(dataExtra)).optString("msg_command");
                     } catch (JSONException e) {
                        Logger.d(e.getMessage());
                     }
                  }

                  int commandValue;
                  if (TextUtils.isEmpty(msgCommand)) {
                     commandValue = 0;
                  } else {
                     commandValue = Integer.parseInt(msgCommand);
                  }

                  dataMessage.setMsgCommand(commandValue);
                  dataMessage.setBalanceTime(AppUtils.decrypt(intent.getStringExtra("balanceTime")));
                  dataMessage.setStartDate(AppUtils.decrypt(intent.getStringExtra("startDate")));
                  dataMessage.setEndDate(AppUtils.decrypt(intent.getStringExtra("endDate")));
                  dataMessage.setTimeRanges(AppUtils.decrypt(intent.getStringExtra("timeRanges")));
                  dataMessage.setRule(AppUtils.decrypt(intent.getStringExtra("rule")));
                  dataMessage.setForcedDelivery(AppUtils.decrypt(intent.getStringExtra("forcedDelivery")));
                  dataMessage.setDistinctContent(AppUtils.decrypt(intent.getStringExtra("distinctBycontent")));
                  dataMessage.setAppId(AppUtils.decrypt(intent.getStringExtra("appID")));
                  // message is assigned only after every setter succeeds, so after any failure it
                  // is still null when passed to persist below.
                  message = dataMessage;
                  mode = message;
               } catch (Exception e) {
                  Logger.d("OnHandleIntent--" + e.getMessage());
               }

               // persist runs for every matching type whether building succeeded or not, so it can
               // receive null.
               JsonUtils.persist(context, "push_transmit", message);
               break;
            }

            if (mode != null) {
               messages.add(mode);
            }
         }
      }

      // Second pass: each built message is checked against every callback's type before it is
      // delivered.
      if (messages != null) {
         for (Object item : messages) {
            BaseMode mode = (BaseMode)item;
            if (mode == null) {
               continue;
            }

            for (Object entry : PushRegistry.instance.callbacks) {
               CallbackEntry callback = (CallbackEntry)entry;
               if (callback == null) {
                  continue;
               }

               Service service = (Service)this.thirdArg;
               switch (callback.type) {
               case 0:
                  // Type 0 callbacks only receive 4105 commands. Each one is wrapped in a
                  // MessagePostTask and posted to the main-thread handler.
                  if (mode.getType() == 4105) {
                     MessageCommand command = (MessageCommand)mode;
                     Logger.d("mcssdk-CallBackResultProcessor:" + command.toString());
                     MessagePostTask postTask = new MessagePostTask(callback, command);
                     MainThreadHelper.MainHandler.post(postTask);
                  }
                  break;
               default:
                  // Other callbacks only receive 4103 data messages. Types 4098 and 4108 were
                  // built and persisted above but are not delivered here. Each delivery becomes a
                  // new kind 15 task run on the main thread.
                  if (mode.getType() == 4103) {
                     DataMessage message = (DataMessage)mode;
                     BackgroundTask task = new BackgroundTask(callback, message, context, (IDataMessageCallBackService)service);
                     MainThreadHelper.MainHandler.post(task);
                  }
                  break;
               }
            }
         }
      }

   }

   /**
    * Runs the callable on the current thread, then posts a kind 26 CallbackDispatchTask to the
    * handler, so the holder receives the result on the handler's thread. An exception from call()
    * is swallowed and null is posted in its place.
    */
   private final void invokeCallableAndPost() {
      Object result = null;

      try {
         result = ((CallableTask)this.firstArg).call();
      } catch (Exception e) {
         // a failed call posts a null result
      }

      CallbackHolder holder = (CallbackHolder)this.secondArg;
      ((Handler)this.thirdArg).post(new CallbackDispatchTask(26, holder, result));
   }

   @Override
   public final void run() {
      // Every branch except kind 9's reposting runs once and returns. Kinds without their own case
      // fall to default.
      switch (this.kind) {
      // Kind 0 drains the processor first, then uploads the batch if the record's client value is
      // null and schedules it otherwise.
      case 0: {
         EventParams params = (EventParams)this.secondArg;
         EventContext context = (EventContext)this.thirdArg;
         EventProcessor processor = context.processor;
         processor.drain();
         BatchRecord record = (BatchRecord)this.firstArg;
         if (record.client.getValue() == null) {
            processor.uploadBatch(record, params);
         } else {
            processor.scheduleBatch(record, params);
         }
         return;
      }
      case 1: {
         EventRecord event = (EventRecord)this.firstArg;
         EventParams params = (EventParams)this.secondArg;
         EventContext context = (EventContext)this.thirdArg;
         EventProcessor processor = context.processor;
         // A _cmp event whose _cis source is either referrer string is not dropped. It is rebuilt
         // as _cmpx with the same bundle, origin and timestamp and continues through the rule path
         // under the new name. An empty bundle skips the check.
         if ("_cmp".equals(event.name)) {
            EventBundleHolder holder = event.bundleHolder;
            if (holder != null) {
               BaseBundle bundle = holder.bundle;
               if (bundle.size() != 0) {
                  String source = bundle.getString("_cis");
                  if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                     processor.getLogger().debug.logOne(event.toString(), "Event has been filtered ");
                     String origin = event.origin;
                     long timestamp = event.timestamp;
                     event = new EventRecord("_cmpx", holder, origin, timestamp);
                  }
               }
            }
         }

         String name = event.name;
         StorageInterface storage = processor.storage;
         EventUtils eventUtils = processor.eventUtils;
         EventProcessor.requireInitialized(storage);
         String appId = params.appId;
         zzc rule;
         // The rule is looked up by app id. An empty id or a missing entry gives null, which takes
         // the plain path at the end of this case.
         if (TextUtils.isEmpty(appId)) {
            rule = null;
         } else {
            rule = (zzc)storage.eesRules.get(appId);
         }

         if (rule != null) {
            boolean applied = false;
            try {
               EventProcessor.requireInitialized(eventUtils);
               HashMap values = EventUtils.toParamsMap(event.bundleHolder.getValues(), true);
               String normalized = EventNameUtils.normalize(name, EventNameUtils.RESERVED_PREFIXES, EventNameUtils.RESERVED_NAMES);
               String eesName = normalized == null ? name : normalized;
               // zzb reports whether the rule applied to the event, which is passed under its
               // normalized name when one exists. A zzd exception is logged and leaves applied
               // false, so the original event is processed unchanged.
               applied = rule.zzb(new zzaa(eesName, event.timestamp, values));
            } catch (zzd e) {
               processor.getLogger().error.logTwo(params.appInstanceId, "EES error. appId, eventName", name);
            }

            if (!applied) {
               processor.getLogger().info.logOne(name, "EES was not applied to event");
               processor.drain();
               processor.processEvent(event, params);
               return;
            }

            // If zzc is true, the edited event replaces the original; otherwise the original is
            // processed. If zzd is true, each created event is then processed after it. For
            // example, a rule that edits an event and creates two more leads to three processEvent
            // calls, each preceded by drain.
            if (rule.zzc()) {
               processor.getLogger().info.logOne(name, "EES edited event");
               EventProcessor.requireInitialized(eventUtils);
               EventRecord edited = EventUtils.toEventRecord(rule.zze().zzc());
               processor.drain();
               processor.processEvent(edited, params);
            } else {
               processor.drain();
               processor.processEvent(event, params);
            }

            if (rule.zzd()) {
               for (zzaa created : (List<zzaa>)rule.zze().zzf()) {
                  processor.getLogger().info.logOne(created.zzb(), "EES logging created event");
                  EventProcessor.requireInitialized(eventUtils);
                  EventRecord createdEvent = EventUtils.toEventRecord(created);
                  processor.drain();
                  processor.processEvent(createdEvent, params);
               }
            }
         } else {
            processor.getLogger().info.logOne(params.appId, "EES not loaded for");
            processor.drain();
            processor.processEvent(event, params);
         }
         return;
      }
      // Kind 2 stores the event together with the string held in secondArg, after draining the
      // processor.
      case 2: {
         EventContext context = (EventContext)this.thirdArg;
         context.processor.drain();
         context.processor.storeEvent((EventRecord)this.firstArg, (String)this.secondArg);
         return;
      }
      // Kind 3 discards the record's batch when its value is null and retries the upload
      // otherwise.
      case 3: {
         EventParams params = (EventParams)this.secondArg;
         EventContext context = (EventContext)this.thirdArg;
         EventProcessor processor = context.processor;
         processor.drain();
         UploadRecord record = (UploadRecord)this.firstArg;
         if (record.getValue() == null) {
            processor.discardBatch(record.batch, params);
         } else {
            processor.retryUpload(record, params);
         }
         return;
      }
      // Kind 4 applies the result of a client upload to the upload_queue row named by
      // snapshot.rowId. It loads that row; on success it deletes it and promotes any linked signal
      // row. Any other status increments the row's retry count, and a BACKOFF status also puts the
      // destination into backoff first.
      case 4: {
         EventContext context = (EventContext)this.thirdArg;
         EventParams params = (EventParams)this.secondArg;
         BatchSnapshot snapshot = (BatchSnapshot)this.firstArg;
         EventProcessor processor = context.processor;
         processor.drain();
         String appId = params.appId;
         com.google.android.gms.common.internal.K_2.g(appId);
         HashMap backoffMap = processor.backoffMap;
         processor.getScheduler().assertOpen();
         processor.initializeState();
         CacheContext cache = processor.cache;
         EventProcessor.requireInitialized(cache);
         long rowId = snapshot.rowId;
         long signalRowId = snapshot.signalRowId;
         int statusCode = snapshot.statusCode;
         cache.beginTx();
         cache.endTx();
         MeasurementBatch batch = null;
         Cursor cursor = null;

         try {
            // The query matches the single row by rowId with a limit of "1", and the cursor is
            // closed in finally on every path.
            cursor = cache.getDatabase().query("upload_queue", new String[]{"rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "retry_count", "creation_timestamp", "associated_row_id", "last_upload_timestamp"}, "rowId=?", new String[]{String.valueOf(rowId)}, null, null, null, "1");
            if (cursor.moveToFirst()) {
               String batchAppId = cursor.getString(1);
               com.google.android.gms.common.internal.K_2.g(batchAppId);
               byte[] payload = cursor.getBlob(2);
               String uploadUri = cursor.getString(3);
               String uploadHeaders = cursor.getString(4);
               int uploadType = cursor.getInt(5);
               int retryCount = cursor.getInt(6);
               long creationTimestamp = cursor.getLong(7);
               long associatedRowId = cursor.getLong(8);
               long lastUploadTimestamp = cursor.getLong(9);
               // batch stays null when the row is missing or the query throws. The null case is
               // only logged as a warning below.
               batch = cache.buildBatch(batchAppId, rowId, payload, uploadUri, uploadHeaders, uploadType, retryCount, creationTimestamp, associatedRowId, lastUploadTimestamp);
            }
         } catch (SQLiteException e) {
            AppLogger logger = ((AppMeasurementService)cache.service).logger;
            AppMeasurementService.checkInitialized(logger);
            logger.error.logTwo(rowId, "Error to querying MeasurementBatch from upload_queue. rowId", e);
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }

         if (batch == null) {
            processor.getLogger().warning.logTwo(appId, "[sgtm] Queued batch doesn't exist. appId, rowId", rowId);
         } else {
            String destination = batch.destination;
            if (statusCode == UploadStatus.SUCCESS.getValue()) {
               // A successful upload clears any backoff held for this destination, so later
               // uploads to it are not delayed.
               if (backoffMap.containsKey(destination)) {
                  backoffMap.remove(destination);
               }

               CacheContext deleteCache = processor.cache;
               EventProcessor.requireInitialized(deleteCache);
               Long deletedRowId = rowId;
               deleteCache.deleteRow(deletedRowId);
               processor.getLogger().info.logTwo(appId, "[sgtm] queued batch deleted after successful client upload. appId, rowId", deletedRowId);
               // A positive signalRowId promotes the pending signal row to the GOOGLE_SIGNAL type
               // and resets its creation_timestamp. The WHERE clause only matches rows still of
               // the pending type for this app, so a row already promoted, or belonging to another
               // app, updates zero rows and only logs a warning.
               if (signalRowId > 0L) {
                  CacheContext signalCache = processor.cache;
                  EventProcessor.requireInitialized(signalCache);
                  AppMeasurementService service = (AppMeasurementService)signalCache.service;
                  signalCache.beginTx();
                  signalCache.endTx();
                  Long pendingRowId = signalRowId;
                  ContentValues values = new ContentValues();
                  values.put("upload_type", Integer.valueOf(UploadType.GOOGLE_SIGNAL.getValue()));
                  AppLogger logger = service.logger;
                  values.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));

                  try {
                     if (signalCache.getDatabase().update("upload_queue", values, "rowid=? AND app_id=? AND upload_type=?", new String[]{String.valueOf(signalRowId), appId, String.valueOf(UploadType.GOOGLE_SIGNAL_PENDING.getValue())}) != 1L) {
                        AppMeasurementService.checkInitialized(logger);
                        logger.warning.logTwo(appId, "Google Signal pending batch not updated. appId, rowId", pendingRowId);
                     }
                  } catch (SQLiteException e) {
                     AppMeasurementService.checkInitialized(logger);
                     logger.error.logThree("Failed to update google Signal pending batch. appid, rowId", appId, signalRowId, e);
                     // The exception is rethrown, so clearBackoff and the success log below are
                     // skipped when the update fails.
                     throw e;
                  }

                  processor.getLogger().info.logTwo(appId, "[sgtm] queued Google Signal batch updated. appId, signalRowId", signalRowId);
                  processor.clearBackoff(appId);
               }
            } else {
               // The first BACKOFF for a destination creates a new state. Later ones increase
               // retryCount and recompute nextRetryTime. The logged value uses integer division,
               // so a retry 30,500 ms away is reported as 30 seconds.
               if (statusCode == UploadStatus.BACKOFF.getValue()) {
                  BackoffState state = (BackoffState)backoffMap.get(destination);
                  if (state == null) {
                     state = new BackoffState(processor);
                     backoffMap.put(destination, state);
                  } else {
                     state.retryCount += 1;
                     state.nextRetryTime = state.computeNextRetryTime();
                  }

                  long currentTimeMillis = System.currentTimeMillis();
                  long delay = state.nextRetryTime - currentTimeMillis;
                  processor.getLogger().info.logThree("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds", appId, destination, delay / 1000L);
               }

               // Every non-success status, including BACKOFF, increases the stored retry count of
               // the snapshot's row.
               CacheContext retryCache = processor.cache;
               EventProcessor.requireInitialized(retryCache);
               Long failedRowId = snapshot.rowId;
               retryCache.incrementRetryCount(failedRowId);
               processor.getLogger().info.logTwo(appId, "[sgtm] increased batch retry count after failed client upload. appId, rowId", failedRowId);
            }
         }
         return;
      }
      // Kind 5 runs while holding the reference's monitor. The finally block calls notify on every
      // path (consent denied, missing provider, success or RemoteException), waking one thread
      // waiting on the same reference.
      case 5: {
         AtomicReference reference = (AtomicReference)this.firstArg;
         synchronized (reference) {
            try {
               InstanceIdTask task = (InstanceIdTask)this.thirdArg;
               AppMeasurementService service = (AppMeasurementService)task.service;
               ConsentStore consentStore = service.consentStore;
               AppMeasurementService.checkStoreInitialized(consentStore);
               // When analytics storage consent is denied, both the stored instance id and the
               // consent store's copy are cleared, and the reference is set to null.
               if (!consentStore.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                  AppLogger logger = service.logger;
                  AppMeasurementService.checkInitialized(logger);
                  logger.verbose.log("Analytics storage consent denied; will not get app instance id");
                  InstanceIdStore idStore = ((AppMeasurementService)task.service).instanceIdStore;
                  AppMeasurementService.checkComponentInitialized(idStore);
                  idStore.instanceId.set(null);
                  ConsentStore store = service.consentStore;
                  AppMeasurementService.checkStoreInitialized(store);
                  store.instanceIdHolder.setValue(null);
                  reference.set(null);
               } else {
                  InstanceIdProvider provider = task.provider;
                  if (provider != null) {
                     reference.set(provider.getId((EventParams)this.secondArg));
                     String instanceId = (String)reference.get();
                     // A null id from the provider leaves both stores untouched, but
                     // notifyComplete is still called.
                     if (instanceId != null) {
                        InstanceIdStore idStore = ((AppMeasurementService)task.service).instanceIdStore;
                        AppMeasurementService.checkComponentInitialized(idStore);
                        idStore.instanceId.set(instanceId);
                        ConsentStore store = service.consentStore;
                        AppMeasurementService.checkStoreInitialized(store);
                        store.instanceIdHolder.setValue(instanceId);
                     }

                     task.notifyComplete();
                  } else {
                     // With no provider, the reference keeps whatever value it held before this
                     // task ran.
                     AppLogger logger = service.logger;
                     AppMeasurementService.checkInitialized(logger);
                     logger.error.log("Failed to get app instance id");
                  }
               }
            } catch (RemoteException e) {
               AppLogger logger = ((AppMeasurementService)((InstanceIdTask)this.thirdArg).service).logger;
               AppMeasurementService.checkInitialized(logger);
               logger.error.logOne(e, "Failed to get app instance id");
            } finally {
               reference.notify();
            }
         }
         return;
      }
      // Kind 6 follows the same consent and provider steps as kind 5, but it hands the result to
      // the callback through the status reporter in finally. instanceId is still null there when
      // consent is denied, the provider is missing or the call throws.
      case 6: {
         zzcu callback = (zzcu)this.firstArg;
         InstanceIdTask task = (InstanceIdTask)this.thirdArg;
         String instanceId = null;

         try {
            AppMeasurementService service = (AppMeasurementService)task.service;
            ConsentStore consentStore = service.consentStore;
            AppLogger logger = service.logger;
            AppMeasurementService.checkStoreInitialized(consentStore);
            if (!consentStore.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
               AppMeasurementService.checkInitialized(logger);
               logger.verbose.log("Analytics storage consent denied; will not get app instance id");
               InstanceIdStore idStore = service.instanceIdStore;
               AppMeasurementService.checkComponentInitialized(idStore);
               idStore.instanceId.set(null);
               AppMeasurementService.checkStoreInitialized(consentStore);
               consentStore.instanceIdHolder.setValue(null);
            } else {
               InstanceIdProvider provider = task.provider;
               if (provider != null) {
                  instanceId = provider.getId((EventParams)this.secondArg);
                  if (instanceId != null) {
                     InstanceIdStore idStore = service.instanceIdStore;
                     AppMeasurementService.checkComponentInitialized(idStore);
                     idStore.instanceId.set(instanceId);
                     AppMeasurementService.checkStoreInitialized(consentStore);
                     consentStore.instanceIdHolder.setValue(instanceId);
                  }

                  task.notifyComplete();
               } else {
                  AppMeasurementService.checkInitialized(logger);
                  logger.error.log("Failed to get app instance id");
               }
            }
         } catch (RemoteException e) {
            AppLogger logger = ((AppMeasurementService)task.service).logger;
            AppMeasurementService.checkInitialized(logger);
            logger.error.logOne(e, "Failed to get app instance id");
         } finally {
            StatusReporter reporter = ((AppMeasurementService)task.service).statusReporter;
            AppMeasurementService.checkStoreInitialized(reporter);
            reporter.reportStatus(instanceId, callback);
         }
         return;
      }
      // Kind 7 forwards the batch upload status to the provider. A missing provider or a
      // RemoteException is only logged, and notifyComplete runs only after a successful update.
      case 7: {
         InstanceIdTask task = (InstanceIdTask)this.firstArg;
         EventParams params = (EventParams)this.secondArg;
         BatchSnapshot snapshot = (BatchSnapshot)this.thirdArg;
         AppMeasurementService service = (AppMeasurementService)task.service;
         InstanceIdProvider provider = task.provider;
         if (provider == null) {
            AppLogger logger = service.logger;
            AppMeasurementService.checkInitialized(logger);
            logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
         } else {
            try {
               provider.updateStatus(params, snapshot);
               task.notifyComplete();
            } catch (RemoteException e) {
               AppLogger logger = service.logger;
               AppMeasurementService.checkInitialized(logger);
               logger.error.logTwo(snapshot.rowId, "[sgtm] Failed to update batch upload status, rowId, exception", e);
            }
         }
         return;
      }
      // Kind 8 logs, then tells the holder's job service that the job with these parameters has
      // finished.
      case 8: {
         JobServiceHolder holder = (JobServiceHolder)this.firstArg;
         AppLogger logger = (AppLogger)this.secondArg;
         JobParameters parameters = (JobParameters)this.thirdArg;
         logger.info.log("AppMeasurementJobService processed last upload request.");
         ((JobServiceBase)holder.service).jobFinished(parameters);
         return;
      }
      // Kind 9 steps a scroll animation. While the scroller is still computing, it applies the
      // current Y offset and reposts this same task for the next animation frame. When the
      // scroller finishes, it makes the final calls once and does not repost, and at that point
      // the child must be an AppBarLayout and the behavior a BaseBehavior. A null child or
      // scroller ends the task at once.
      case 9: {
         CoordinatorLayout parent = (CoordinatorLayout)this.firstArg;
         BehaviorHolder behavior = (BehaviorHolder)this.thirdArg;
         View child = (View)this.secondArg;
         if (child != null) {
            OverScroller scroller = behavior.scroller;
            if (scroller != null) {
               if (scroller.computeScrollOffset()) {
                  behavior.onScrollOffset(parent, child, behavior.scroller.getCurrY());
                  child.postOnAnimation(this);
               } else {
                  AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior)behavior;
                  AppBarLayout layout = (AppBarLayout)child;
                  baseBehavior.G(parent, layout);
                  if (layout.j) {
                     layout.e(layout.f(AppBarLayout.BaseBehavior.D(parent)));
                  }
               }
            }
         }
         return;
      }
      case 10:
         this.dispatchIntentMessages();
         return;
      // Kind 11 reports result code 4 with the PRIMARY_KEY outcome and the EXECUTE_ASYNC_TIMEOUT
      // value, then passes that same outcome and the purchase token to the handler.
      case 11: {
         BillingCallback callback = (BillingCallback)this.firstArg;
         io.flutter.plugins.inapppurchase.f_2 handler = (io.flutter.plugins.inapppurchase.f_2)this.secondArg;
         BillingPurchase purchase = (BillingPurchase)this.thirdArg;
         BillingOutcome outcome = BillingOutcomes.PRIMARY_KEY;
         callback.reportResult(4, outcome, zzie.EXECUTE_ASYNC_TIMEOUT);
         handler.f(outcome, purchase.token);
         return;
      }
      // Kinds 12 to 14 hand the three slots, in slot order, to static BillingProcessor methods.
      case 12:
         BillingProcessor.processConsumption((BillingProcessor)this.firstArg, (JobServiceHolder)this.secondArg, (io.flutter.plugins.inapppurchase.e_2)this.thirdArg);
         return;
      case 13:
         BillingProcessor.processPurchase((BillingProcessor)this.firstArg, (BillingPurchase)this.secondArg, (io.flutter.plugins.inapppurchase.f_2)this.thirdArg);
         return;
      case 14:
         BillingProcessor.processProductDetails((BillingProcessor)this.firstArg, (DispatchRecord)this.secondArg, (io.flutter.plugins.inapppurchase.f_2)this.thirdArg);
         return;
      // Kind 15 treats a msgCommand of 1 as a revoke. It cancels the notification with the
      // message's notifyID and records a statistics event keyed by the event id, mapped to a
      // one-element list holding the message. Any other command goes to the service's
      // processMessage. The context is null-checked only on the revoke path.
      case 15: {
         Context context = (Context)this.secondArg;
         DataMessage message = (DataMessage)this.firstArg;
         if (message.getMsgCommand() == 1) {
            if (context == null) {
               Logger.d("context is null");
            } else {
               Logger.d("Receive revokeMessage  extra : " + message.getStatisticsExtra() + "notifyId :" + message.getNotifyID() + "messageId : " + message.getTaskID());
               ((NotificationManager)context.getSystemService("notification")).cancel(message.getNotifyID());
               HashMap events = new HashMap<>();
               ArrayList messages = new ArrayList<>();
               messages.add(message);
               events.put(message.getEventId(), messages);
               StatisticUtils.statisticEvent(context, events);
            }
         } else {
            ((IDataMessageCallBackService)this.thirdArg).processMessage(context, message);
         }
         return;
      }
      // Calls are added as the value of fragment.b rises past each threshold. For example, b of 3
      // gives callback.b, then the flag set and d, then d a second time, and b of 4 adds c as
      // well. A value of 0 or less makes no calls.
      case 16: {
         com.google.android.gms.common.api.internal.k_2 callback = (com.google.android.gms.common.api.internal.k_2)this.firstArg;
         com.google.android.gms.common.api.internal.b0_2 fragment = (com.google.android.gms.common.api.internal.b0_2)this.thirdArg;
         if (fragment.b > 0) {
            Bundle state = fragment.c;
            // The bundle is looked up under the key string held in secondArg. When the saved state
            // is null, null is passed instead.
            callback.b(state != null ? state.getBundle((String)this.secondArg) : null);
         }

         if (fragment.b >= 2) {
            com.google.android.gms.common.api.internal.A_2 started = (com.google.android.gms.common.api.internal.A_2)callback;
            started.b = true;
            started.d();
         }

         if (fragment.b >= 3) {
            ((com.google.android.gms.common.api.internal.A_2)callback).d();
         }

         if (fragment.b >= 4) {
            callback.c();
         }
         return;
      }
      // Kind 17 sends the report, resets the shared counter to 0, then blocks this thread for the
      // computed delay, so the wait comes after the send.
      case 17: {
         CacheWarmer warmer = (CacheWarmer)this.thirdArg;
         CrashReport report = (CrashReport)this.firstArg;
         warmer.report(report, (CrashReportResult)this.secondArg);
         ((AtomicInteger)warmer.holder.counter).set(0);
         // For example, a rate of 10 per minute gives a 6000 ms interval. With base 2 and exponent
         // 3 the delay is 8 × 6000 = 48000 ms, logged as "48.00 s". The min caps any delay at
         // 3600000 ms, one hour.
         double interval = 60000.0 / warmer.ratePerMinute;
         double delay = Math.min(3600000.0, Math.pow(warmer.base, warmer.getExponent()) * interval);
         String message = "Delay for: " + String.format(Locale.US, "%.2f", delay / 1000.0) + " s for report: " + report.reportName;
         // The message above is built whether or not it gets logged.
         if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
         }

         try {
            Thread.sleep((long)delay);
         } catch (InterruptedException e) {
            // the wait is cut short
         }
         return;
      }
      // Kind 18 reads the message id from google.message_id and falls back to message_id. With
      // neither present, it uses an already completed task. Otherwise it sends a request of type 2
      // that carries the id, the optional product id and supports_message_handled.
      case 18: {
         PushIntentHolder holder = (PushIntentHolder)this.secondArg;
         Intent intent = holder.intent;
         String messageId = intent.getStringExtra("google.message_id");
         boolean empty = TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId);
         Integer productId = null;
         PendingTask task;
         if (empty) {
            task = TaskUtils.completed(null);
         } else {
            Bundle bundle = new Bundle();
            Intent messageIntent = holder.intent;
            String id = messageIntent.getStringExtra("google.message_id");
            bundle.putString("google.message_id", id == null ? messageIntent.getStringExtra("message_id") : id);
            Intent productIntent = holder.intent;
            if (productIntent.hasExtra("google.product_id")) {
               productId = productIntent.getIntExtra("google.product_id", 0);
            }

            if (productId != null) {
               bundle.putInt("google.product_id", productId);
            }

            Context context = (Context)this.firstArg;
            bundle.putBoolean("supports_message_handled", true);
            PushTokenTracker tracker = PushTokenTracker.getInstance(context);
            int requestId;
            synchronized (tracker) {
               // The id is read and incremented under the tracker's lock, so concurrent senders
               // never share a request id.
               requestId = tracker.nextRequestId++;
            }

            task = tracker.send(new MessageRequest(requestId, 2, bundle, 0));
         }

         // The latch listener is attached on both paths, so whoever waits on the latch is tied to
         // a task even when no message id was found.
         CountDownLatch latch = (CountDownLatch)this.thirdArg;
         task.addCompletionListener(ExecutorHolder.EXECUTOR, new LatchCompletionListener(latch));
         return;
      }
      case 19:
         this.invokeCallableAndPost();
         return;
      // Covers kind 20 and any other kind without a case. It applies the insets object to the view
      // first, then starts the animator.
      default:
         ViewUtils.applyState((View)this.firstArg, (com.google.android.gms.common.internal.z_2)this.secondArg);
         ((ValueAnimator)this.thirdArg).start();
      }

   }
}
