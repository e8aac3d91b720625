/*
 * Downloads one URL, or one byte range of it, over HTTP and writes the bytes through a shared
 * DataWriter. run loops over requests until a success, a failure or a stop. Each pass follows
 * redirects, retries listed error codes after a policy delay, and checks that a ranged reply
 * matches its slice. A detect worker starts with no Range header and asks the SliceAllocator to
 * split the download from its first good response. stop and destroy set flags that the loop checks
 * between steps, close the in-flight request, and interrupt a retry sleep. The final WorkerResult
 * goes to the callback only when the worker was not destroyed.
 */
package com.tencent.klevin.download.worker;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.download.core.DownloadError;
import com.tencent.klevin.download.core.DownloadStatus;
import com.tencent.klevin.download.core.ResumeSupport;
import com.tencent.klevin.download.core.StopReason;
import com.tencent.klevin.download.core.Tracer;
import com.tencent.klevin.download.core.buffer.BufferPool;
import com.tencent.klevin.download.core.buffer.ReadBuffer;
import com.tencent.klevin.download.core.context.DownloadContext;
import com.tencent.klevin.download.core.file.DataWriter;
import com.tencent.klevin.download.core.net.HttpRequest;
import com.tencent.klevin.download.core.slice.Slice;
import com.tencent.klevin.download.core.util.DownloadLog;
import com.tencent.klevin.download.core.util.ErrorUtils;
import com.tencent.klevin.download.core.util.HttpUtils;
import com.tencent.klevin.download.core.util.WorkerLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadWorker implements Worker {

    private static final String TAG = "KLEVINSDK_DOWNLOAD::DownloadWorker";

    // class val
    private static final AtomicInteger workerIdCounter = new AtomicInteger();
    /**
     * handleError passes an int, which is boxed to Integer, so contains matches these codes by
     * value.
     */
    private static final List<Integer> retryErrorCodes = new ArrayList<>();

    // error codes that lead to a retry instead of failing the worker
    static {
        retryErrorCodes.add(-100100);
        retryErrorCodes.add(-100002);
        retryErrorCodes.add(-400002);
        retryErrorCodes.add(-400003);
        retryErrorCodes.add(-100500);
        retryErrorCodes.add(-1);
    }

    // obj
    private final WorkerLog logger = new WorkerLog();
    private final int workerId;
    private final WorkerStats.StatsRecorder stats = new WorkerStats.StatsRecorder();
    private final DataWriter writer;
    /**
     * Only read by a detect worker, and only until sliceAllocated is set; destroy clears it.
     */
    private SliceAllocator sliceAllocator;
    private String url;
    /**
     * Set after the first allocation so later passes send a Range header and skip allocate.
     */
    private boolean sliceAllocated;
    private WorkerCallback callback;
    private RetryPolicy retryPolicy;
    /**
     * May be null for a whole-file download; in that case no Range is sent and reads run to end of
     * stream.
     */
    private Slice slice;
    private boolean detectWorker;
    private final int taskId;
    private ProgressListener progressListener;
    private final DownloadInfo downloadInfo;
    private final DownloadContext requestFactory;
    private HttpRequest currentRequest;
    // flag
    private boolean stopped;
    /**
     * Volatile because stop and destroy read it from another thread to decide whether to interrupt
     * the retry sleep.
     */
    private volatile boolean retrying;
    private StopReason stopReason;
    private boolean destroyed;
    private boolean running;
    private boolean finished;
    /**
     * Counts Location hops over the worker's whole life, not per pass, so retries don't reset it.
     */
    private int redirectCount;
    /**
     * Stays null until onSuccess, onFailure or onCancel runs; notifyResult skips a null result.
     */
    private WorkerResult result;
    // time
    private Thread workerThread;

    private long startTime;

    public DownloadWorker(String url, DownloadInfo downloadInfo, DownloadContext requestFactory, DataWriter writer, Slice slice, boolean isDetectWorker) {
        this.url = url;
        this.taskId = downloadInfo.getTaskId();
        this.detectWorker = isDetectWorker;
        this.downloadInfo = downloadInfo;
        this.requestFactory = requestFactory;
        this.retryPolicy = requestFactory.getRetryPolicy();
        this.workerId = workerIdCounter.incrementAndGet();
        this.writer = writer;
        this.slice = slice;
        DownloadLog.log(TAG, "DownloadWorker() called with: TASK_ID=[" + taskId + "], WORKER_ID=[" + this.workerId
                + "], slice=[" + slice + "], isDetectWorker=[" + isDetectWorker + "]");
        logger.reset();
        // The log line records the slice and detect flag that the worker was created with.
        logger.setWorkerId(workerId).begin().append("-CW", false, slice, isDetectWorker);
        stats.setWorkerId(workerId);
        // stats range is set here for a fixed slice; a detect worker gets it later in
        // handleResponse.
        if (slice != null) {
            stats.setStart(slice.getStart()).setEnd(slice.getEnd());
        }
    }

    /**
     * Clears the listeners first, so an outcome that is still running can no longer report
     * anything.
     */
    @Override
    public void destroy() {
        DownloadLog.log(TAG, "[DESTROY_WORKER] TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId + "]");
        logger.append("-DW", true);
        callback = null;
        progressListener = null;
        sliceAllocator = null;
        // destroyed is set before the request is closed and the thread interrupted, so the loop
        // sees it whatever wakes it.
        markDestroyed();
        HttpRequest request = currentRequest;
        if (request != null) {
            request.close();
        }
        // Only a worker asleep in retry is interrupted; run catches the interrupt there and the
        // loop then exits on destroyed.
        if (retrying) {
            Thread thread = workerThread;
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    @Override
    public StringBuffer getLog() {
        return logger.getBuffer();
    }

    /**
     * Each pass builds a fresh request from the current url, slice and policy. A 200, 201 or 206
     * reply goes to handleResponse. Any other non-redirect code fails the worker with that HTTP
     * code as the error code. An exception is turned into an error code that handleError retries
     * or fails. The loop ends once finished is set or the worker is stopped or destroyed.
     */
    @Override
    public void run() {
        try {
            workerThread = Thread.currentThread();
            startTime = SystemClock.elapsedRealtime();
            logger.append("-RUN", true);
            DownloadLog.log(TAG, "[RUNNING] TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId + "], thread = ["
                    + workerThread.getName() + "], startTime =[" + startTime + "]");
            running = true;
            while (!stopped && !destroyed) {
                String errMsg = null;
                int errorCode = 0;
                // Checked before each request. For example, with a maximum of 5, five redirects
                // are followed and the pass after a sixth fails.
                if (redirectCount > requestFactory.getMaxRedirects()) {
                    onFailure(-100700, null);
                    break;
                }
                // Checked before each request as well as in retry, so a pass that ends without a
                // result still uses up the retry budget.
                if (!retryPolicy.hasRetry()) {
                    onFailure(-100004, null);
                    break;
                }
                final HttpRequest request = requestFactory.createRequest();
                // Config is applied per pass, so a redirect's new url and a newly allocated
                // slice's Range take effect on the next request.
                applyRequestConfig(request);
                currentRequest = request;
                try {
                    DownloadLog.log(TAG, "[ >>> REQ >>> ] TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId
                            + "], url = [" + url + "]");
                    DownloadLog.log(TAG, "[ >>> REQ >>> ] TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId
                            + "], headers=[" + request.getHeaders() + "]");
                    DownloadLog.log(TAG, "[ >>> REQ >>> ] TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId
                            + "], cookie=[" + request.getCookie() + "]");
                    logger.append("-REQ", true, request.getHeaders(), "cookie=" + request.getCookie());
                    long reqStartTime = SystemClock.elapsedRealtime();
                    final HttpRequest.Response response = request.execute();
                    // Leaves the loop, so a stop still sets the PAUSE result and reports it below.
                    if (stopped || destroyed) break;
                    long reqEndTime = SystemClock.elapsedRealtime();
                    long timeInMs = reqEndTime - reqStartTime;
                    stats.setRequestTime(timeInMs);
                    retryPolicy.recordRequestTime(timeInMs);
                    if (response == null) {
                        onFailure(-100003, null);
                        break;
                    }
                    int code = response.getCode();
                    logger.append("-RSP", true, code, response.getHeaders());
                    DownloadLog.log(TAG, "[ <<< RSP <<< ] TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId
                            + "], httpCode = [" + code + "]");
                    DownloadLog.log(TAG, "[ <<< RSP <<< ] TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId
                            + "], headers=[" + response.getHeaders() + "]");
                    // A redirect only changes url and leaves finished unset, so the loop sends the
                    // next request to the Location.
                    if (HttpUtils.isRedirect(code)) {
                        redirectCount++;
                        url = response.getLocation();
                        logger.append("-302", false, url);
                        stats.setRedirectCount(redirectCount);
                        DownloadLog.log(TAG, "[REDIRECT] TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId
                                + "], location = [" + url + "]");
                    } else if (!(code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED
                            && code != HttpURLConnection.HTTP_PARTIAL)) {
                        // finished may still be false after this call, after a slice error or a
                        // stop. A slice error then starts another pass unless the callback stops
                        // or destroys the worker.
                        handleResponse(code, response);
                    } else {
                        onFailure(code, null);
                        break;
                    }
                } catch (Exception e) {
                    DownloadLog.log(TAG, "ERR [run]", e);
                    errorCode = ErrorUtils.getErrorCode(e);
                    errMsg = ErrorUtils.getErrorMessage(e);
                } finally {
                    // Runs on every path, including the breaks, so no connection outlives its pass.
                    request.close();
                }
                // ErrorUtils may give 0; in that case nothing is recorded and the loop simply
                // tries again.
                if (errorCode != 0) {
                    handleError(errorCode, errMsg);
                }
                if (finished) {
                    break;
                }
            }
            // A stop overwrites any result already set, so a stopped worker always reports PAUSE
            // with its reason.
            if (stopped) {
                onCancel();
            }
            // A destroyed worker never reports; destroy has also already nulled the callback.
            if (!destroyed) {
                notifyResult(result);
            }
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    @Override
    public void setSliceAllocator(SliceAllocator allocator) {
        this.sliceAllocator = allocator;
    }

    /**
     * May be called before run starts. In that case PAUSE is recorded at once, and a later run
     * skips the loop and records it again.
     */
    @Override
    public void stop(StopReason reason) {
        DownloadLog.log(TAG, "stopWorker() TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId + "]");
        stopped = true;
        stopReason = reason;
        logger.append("-SW", true, reason);
        if (!running) {
            onCancel();
        }
        HttpRequest request = currentRequest;
        if (request != null) {
            request.close();
        }
        if (retrying) {
            Thread thread = workerThread;
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    /**
     * The Range sent is inclusive on both ends: a slice from 100 to 199 gives "bytes=100-199".
     */
    private void applyRequestConfig(HttpRequest m) {
        m.setUrl(url);
        m.setConnectTimeout(retryPolicy.getConnectTimeout());
        m.setReadTimeout(retryPolicy.getReadTimeout());
        String userAgent = downloadInfo.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            m.setUserAgent(userAgent);
        }
        String ref = downloadInfo.getCookie();
        // Only an empty cookie and the literal "-1" are left unset; any other value is sent as it
        // is.
        if (!TextUtils.isEmpty(ref) && !"-1".equals(ref)) {
            m.setCookie(ref);
        }
        if (downloadInfo.isPost()) {
            m.setMethod("POST");
            m.setBody(downloadInfo.getPostBody());
        } else {
            m.setMethod("GET");
        }
        // Accept-Encoding and the extras are set before Range and Host, so those two are applied
        // last.
        addEncodingHeader(m);
        applyHeaders(m);
        // the detect worker asks for the whole file until the slices are known
        if (detectWorker && !sliceAllocated) {
            m.removeHeader("Range");
        } else if (slice != null) {
            m.setHeader("Range", "bytes=" + slice.getStart() + '-' + slice.getEnd());
        }
        // Host type 1 sends downloadInfo's host explicitly; any other type removes a Host header
        // that may have been set by an extra.
        if (downloadInfo.getHostType() == 1) {
            m.setHeader("Host", downloadInfo.getHost());
        } else {
            m.removeHeader("Host");
        }
    }

    // extras prefixed with "httpHeader_" are sent as request headers
    private void applyHeaders(HttpRequest m) {
        if (downloadInfo.getExtras() == null) {
            return;
        }
        for (Map.Entry<String, String> entry : downloadInfo.getExtras().entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("httpHeader_")) {
                m.setHeader(key.substring("httpHeader_".length()), entry.getValue());
            }
        }
    }

    @Override
    public int getWorkerId() {
        return workerId;
    }

    @Override
    public WorkerStats getStats() {
        return stats.build();
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    private void addEncodingHeader(HttpRequest m) {
        m.setHeader("Accept-Encoding", "gzip");
    }

    @Override
    public void setCallback(WorkerCallback callback) {
        this.callback = callback;
    }

    private void onCancel() {
        result = new WorkerResult(DownloadStatus.PAUSE, stopReason);
        logger.append("-CANCEL", true, stopReason);
        DownloadLog.log(TAG, "[CANCEL] called with: TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId + "], result = [" + result + "]");
    }

    /**
     * Sets finished, so run leaves its loop after this pass.
     */
    private void onSuccess() {
        finished = true;
        result = new WorkerResult(DownloadStatus.COMPLETE);
        logger.append("-SUCCESS", true);
        long usedTime = SystemClock.elapsedRealtime() - startTime;
        stats.setUsedTime(usedTime);
        DownloadLog.log(TAG, "[SUCCESS] called with: TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId + "], result=[" + result + "], usedTime=[" + usedTime + "]");
    }

    /**
     * Also sets finished. The error code is either an internal code or an HTTP status from run.
     */
    private void onFailure(int errCode, String errMsg) {
        finished = true;
        result = new WorkerResult(DownloadStatus.FAILED, new DownloadError(errCode, errMsg));
        logger.append("-FAILED", true, errCode, errMsg);
        DownloadLog.log(TAG, "[FAILED] called with: TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId + "], result=[" + result + "]");
    }

    /**
     * Checks the response and then copies the body to the writer from the slice's start, or from 0
     * with no slice. Success is recorded only if the loop was not stopped or destroyed.
     * IOExceptions are rethrown to run.
     */
    private void handleResponse(int code, HttpRequest.Response response) throws IOException {
        if (stopped) return;
        if (destroyed) return;
        SliceAllocator allocator;
        // The first good response of a detect worker decides its slice. That response is then
        // checked no further and its body is written at the allocated range.
        if (detectWorker && (allocator = sliceAllocator) != null && !sliceAllocated) {
            slice = allocator.allocate(this, response, url);
            sliceAllocated = true;
            logger.append("-DO_SLICE", true, slice);
            if (slice != null) {
                stats.setStart(slice.getStart()).setEnd(slice.getEnd());
            }
        } else if (slice != null) {
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                notifySliceError(-100005, "HttpStatus Code is NOT 206");
                return;
            }
            String rangeStr = response.getHeader("Content-Range");
            if (TextUtils.isEmpty(rangeStr)) {
                notifySliceError(-100005, "No Content-Range Header");
                return;
            }
            // The lowercased Content-Range must contain this text. For example, slice 100-199
            // expects "bytes 100-199" to appear, as in "bytes 100-199/1000".
            String base = "bytes " + slice.getStart() + '-' + slice.getEnd();
            if (!rangeStr.toLowerCase().contains(base)) {
                notifySliceError(-100005, "Content-Range error:[" + rangeStr + "], should:[" + base + "]");
                return;
            }
            String lenStr = response.getHeader("Content-Length");
            long len = HttpUtils.parseLong(lenStr);
            // A missing or unparsable length fails this check unless HttpUtils gives a value equal
            // to the slice's remaining count.
            if (len != slice.getRemaining()) {
                notifySliceError(-100005, "Content-Length error:[" + len + "], should:[" + slice.getRemaining() + "]");
                return;
            }
        }
        if (stopped) return;
        if (destroyed) return;
        logger.append("-H_RSP", true);
        BufferPool bufferPool = requestFactory.getBufferPool();
        DownloadLog.log(TAG, "[WRITE] TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId + "], slice = [" + slice + "]");
        InputStream inputStream = response.getInputStream();
        try {
            Slice s = slice;
            boolean hasRange = s != null;
            long startPos = hasRange ? s.getStart() : 0;
            int startToken = 1;
            long tokenStep;

            long bytesRead = 0;
            // -1 means no length limit is passed to the read buffer; with a slice, each read is
            // bounded by the bytes still missing.
            long targetLength = hasRange ? s.getRemaining() : -1;
            final ProgressListener l = progressListener;
            final ReadBuffer readBuffer = bufferPool.getBuffer(workerId);
            logger.append("-WRITE", false);
            long writeStartTime = SystemClock.elapsedRealtime();
            tokenStep = downloadInfo.getTotalLength() / 5;
            while (!stopped && !destroyed) {
                int len = readBuffer.read(inputStream, targetLength);
                // End of stream ends the loop, and the code below then records success, even if a
                // slice is not yet complete.
                if (len == -1) {
                    break;
                }
                if (len == 0) {
                    continue;
                }
                if (stopped) {
                    break;
                }
                if (destroyed) break;
                Tracer.begin("write_bytes");
                long t1 = SystemClock.elapsedRealtime();
                // Writes at the absolute file offset startPos, which moves forward by each chunk's
                // size below.
                final int written = writer.write(readBuffer.getData(), startPos);
                long time = SystemClock.elapsedRealtime() - t1;
                stats.addWriteTime(time);
                Tracer.end();
                bytesRead += written;
                if (bytesRead >= startToken * tokenStep) {
                    startToken++;
                }
                retryPolicy.recordBytes(written);
                if (hasRange) {
                    s.advance(written);
                    if (l != null) {
                        l.onSliceProgress(workerId, s);
                    }
                    // Completion reports this chunk's progress here, because the break skips the
                    // onProgress, startPos update and buffer reset below.
                    if (s.isComplete()) {
                        DownloadLog.log(TAG, "[SLICE_DONE] TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId + "], slice = [" + s + "]");
                        if (l != null) {
                            l.onProgress(workerId, written);
                        }
                        logger.append("-SLICE_DONE", true, s);
                        break;
                    } else {
                        // The next read is limited to what remains, so it can't read past the
                        // slice end.
                        targetLength = s.getRemaining();
                    }
                }
                startPos += written;

                if (l != null) {
                    l.onProgress(workerId, written);
                }
                readBuffer.reset();
            }
            logger.append("-TOTAL", true, bytesRead);
            if (stopped || destroyed) {
                return;
            }
            long usedTime = SystemClock.elapsedRealtime() - writeStartTime;
            stats.setReadCount(readBuffer.getReadCount());
            // Speed is bytes per millisecond. For example, 500000 bytes in 250 ms gives 2000. The
            // check avoids dividing by zero when the copy took under 1 ms.
            if (usedTime > 0) {
                stats.setSpeed(bytesRead / usedTime);
            }
            onSuccess();
        } catch (Exception e) {
            // Errors caused by closing the stream during stop or destroy are swallowed, so they
            // don't become failures or retries.
            if (stopped || destroyed) {
                return;
            }
            DownloadLog.log(TAG, "ERR [handleResponse]", e);
            throw e;
        } finally {
            inputStream.close();
            bufferPool.release(workerId);
            writer.flush();
        }
    }

    private void notifyResult(WorkerResult result) {
        WorkerCallback callback = this.callback;
        if (callback != null) {
            if (result != null) {
                callback.onResult(workerId, result);
            }
        }
    }

    /**
     * Only sleeps; the next pass of run's loop sends the new request. A download without resume
     * support fails instead, because a retry would need to continue partway through.
     */
    private void retry() {
        if (stopped || destroyed) {
            return;
        }
        if (downloadInfo.getResumeSupport() == ResumeSupport.NON_SUPPORT_RESUME) {
            onFailure(-400005, null);
            return;
        }
        if (!retryPolicy.hasRetry()) {
            onFailure(-100004, null);
            return;
        }
        long sleep = retryPolicy.getRetryDelay();
        logger.append("-RETRY", true, redirectCount, sleep);
        DownloadLog.log(TAG, "[RETRY] TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId + "], retry=[" + retryPolicy.getRetryCount() + "], sleep=[" + sleep + "]");
        try {
            // Set just before sleeping, so stop and destroy interrupt only this sleep and not a
            // blocking read. The interrupt lands in the catch below.
            retrying = true;
            stats.setRetrySleep(sleep).addRetry();
            Thread.sleep(sleep);
        } catch (Exception e) {
            e.printStackTrace();
        }
        retrying = false;
    }

    /**
     * Codes in retryErrorCodes lead to a retry; any other code fails the worker. Both are skipped
     * after a stop or destroy, so the PAUSE result wins.
     */
    private void handleError(int err, String msg) {
        if (stopped || destroyed) {
            return;
        }
        DownloadLog.log(TAG, "[HDL_ERR] called with: TASK_ID=[" + taskId + "], WORKER_ID=[" + workerId + "], err=[" + err + "], msg=[" + msg + "]");
        if (retryErrorCodes.contains(err)) {
            retry();
        } else {
            onFailure(err, msg);
        }
    }

    /**
     * Only tells the callback: it sets neither result nor finished. The run loop goes on unless
     * the callback stops or destroys this worker.
     */
    private void notifySliceError(int code, String msg) {
        logger.append("-SLICE_ERR", true, code, msg);
        WorkerCallback callback = this.callback;
        if (callback != null) {
            callback.onSliceError(this, new DownloadError(code, msg));
        }
    }

    private void markDestroyed() {
        destroyed = true;
    }
}
