/*
 * Runs HTTP GET and multipart POST requests on the shared MyApplication.actionThreadPool and hands
 * each outcome back to a HttpRequestResultInterface through a Handler. Each public submit method
 * only queues a Runnable. The worker then calls one of the synchronized send methods, which checks
 * BasicUtil.getNetworkState, executes the request on the single DefaultHttpClient, maps exceptions
 * to RequestFailureCode values and posts a RespondResult message. The Handler calls
 * requestSucceedResult or requestFailureMessage on the thread whose Looper it was bound to.
 * Uploads compress images through CompressPictureUtil, send percent progress to an optional second
 * Handler using totalSize, and delete the compressed copies afterwards.
 */
package com.lantario.fine.utils;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.lantario.fine.common.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class HttpRequestUtil {
    /**
     * Callback pair: for each result that reaches the result handler, at most one of these is
     * called, with the URL exactly as it was submitted.
     */
    public interface HttpRequestResultInterface {
        void requestSucceedResult(String requestUrl, String respond);
        void requestFailureMessage(String requestUrl, RequestFailureCode requestFailureCode);
    }

    /**
     * Byte length of the multipart entity being sent. It is reset to 0 at the start of each POST
     * and set just before execute, and the progress listener divides by it.
     */
    public long           totalSize;
    /**
     * Set once shutdownHttpClient has run. From then on the result handler drops failure results
     * without logging or reporting them, while successes still pass through.
     */
    private boolean       freedomShutDown;
    /**
     * Message.what tag that marks a RespondResult on the result handler; messages with any other
     * what value are ignored.
     */
    private final int     HTTP_REQUEST_RESULT    = 222222;
    /**
     * Connect timeout in milliseconds. When it expires a ConnectTimeoutException is thrown, which
     * is mapped to SERVICE_CONNECT_FAILURE.
     */
    private final int     CONNECTION_TIMEOUT     = 8000;
    /**
     * Socket read timeout in milliseconds. When it expires a SocketTimeoutException is thrown,
     * which is mapped to RESPONSE_TIMEOUT.
     */
    private final int     SERVER_REQUEST_TIMEOUT = 15000;
    private String        logTag                 = "jk";
    /**
     * Result handler. It is null after release, and each send method then skips posting its
     * result.
     */
    private Handler       handler                = null;
    /**
     * Optional caller handler that receives upload progress as messages with what 44 and an
     * Integer percent in obj.
     */
    private Handler       mHanlder               = null;
    /**
     * One client shared by every request of this instance; it is null after shutdownHttpClient.
     */
    private DefaultHttpClient client = null;
    private HttpRequestResultInterface resultImpl;

    public HttpRequestUtil(HttpRequestResultInterface resultImpl) {
        super();
        this.resultImpl = resultImpl;
        // The no-argument Handler binds to the Looper of the thread running this constructor. The
        // object must therefore be built on a thread that has a Looper, and the callbacks run on
        // that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // This checks the constructor parameter captured by the anonymous class, not the
                // field of the same name.
                if (resultImpl != null) {
                    switch (msg.what) {
                        case HTTP_REQUEST_RESULT:
                            RespondResult result = (RespondResult) msg.obj;
                            if (result.requestSucceed) {
                                LogTools.println(logTag, result.requestUrl + "服务器返回=" + result.respondStr);
                                // The GET path does not trim the body itself, so trimming here
                                // gives callers the same form from both GET and POST.
                                resultImpl.requestSucceedResult(result.requestUrl, result.respondStr.trim());
                            } else {
                                if (!freedomShutDown) {
                                    LogTools.println(logTag, result.requestUrl + "请求失败=" + result.respondStr);
                                    resultImpl.requestFailureMessage(result.requestUrl, result.failureCode);
                                }
                            }
                            break;
                    }
                }
            }
        };

        BasicHttpParams parameters = new BasicHttpParams();
        // 设置基本参数值
        HttpProtocolParams.setVersion(parameters, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(parameters, "UTF-8");
        // With HTTP 1.1 and Expect: 100-continue, the client can wait for the server's go-ahead
        // before streaming a request body.
        HttpProtocolParams.setUseExpectContinue(parameters, true);
        //设置Socket
        //开启 TCP_NODELAY，关闭 Nagle 算法，小数据块立即发送。
        HttpConnectionParams.setTcpNoDelay(parameters, true);
        HttpConnectionParams.setConnectionTimeout(parameters, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(parameters, SERVER_REQUEST_TIMEOUT);

        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        client = new DefaultHttpClient(parameters);
        // Zero retries, and no retry of requests already sent, so each failure goes straight to
        // the catch blocks and is reported once.
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
    }

    /**
     * 释放资源
     * @param shutdownHttpClient:关闭资源
     */
    public void release(boolean shutdownHttpClient) {
        // Removing all callbacks and messages drops results that are queued but not yet delivered.
        // Nulling the field makes later send calls skip posting, so no result callback fires after
        // release.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (shutdownHttpClient) {
            shutdownHttpClient();
        }
    }

    /**
     * Both upload paths read this field each time they report progress, so it takes effect for
     * transfers already in progress.
     */
    public void setHandler(Handler mHanlder){
        this.mHanlder=mHanlder;
    }
    /**
     * Value object carried in Message.obj from the worker thread to the result handler.
     * failureCode is set only when requestSucceed is false, and respondStr is set only on success.
     */
    class RespondResult {
        boolean requestSucceed;
        String requestUrl;
        String respondStr;
        RequestFailureCode failureCode;
    }

    /**
     * 提交GetHttp请求
     *
     * @param webUrl
     */
    public synchronized void submitHttpRequest_GetRequest(final String webUrl) {
        // The request itself runs later on a pool thread. The send methods are synchronized on
        // this instance, so requests submitted to one object execute one at a time even if the
        // pool has several threads.
        MyApplication.actionThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                sendHttpGet_PHP(webUrl);
            }
        });
    }

    /**
     * 提交PostHttp请求
     *
     * @param webUrl
     * @param requestParams
     */
    public synchronized void submitHttpRequest_PostRequest(final String webUrl, final ArrayMap<String, Object> requestParams) {
        MyApplication.actionThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A null picture path and name with zero limits means no image part is added; null
                // headParams means no extra headers are sent.
                sendHttpPost_PHP(webUrl, requestParams, null, null, 0, 0,null);
            }
        });
    }

    public synchronized void submitHttpRequest_PostRequest(final String webUrl, final ArrayMap<String, Object> requestParams,final ArrayMap<String, Object> headParams) {
        MyApplication.actionThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Same as the two-argument form, but extra request headers are taken from
                // headParams.
                sendHttpPost_PHP(webUrl, requestParams, null, null, 0, 0,headParams);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param webUrl
     * @param requestParams
     * @param uploadPicUrl
     * @param uploadKeyName
     */
    public synchronized void submitHttpRequest_uploadPicture(final String webUrl, final ArrayMap<String, Object> requestParams, final String uploadPicUrl, final String uploadKeyName, final int pdfSizeMax, final int pdfPxMax) {
        MyApplication.actionThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Posts the parameters plus one image, compressed with the given size and pixel
                // limits; no extra headers are added on this path.
                sendHttpPost_PHP(webUrl, requestParams, uploadPicUrl, uploadKeyName, pdfSizeMax, pdfPxMax,null);
            }
        });
    }

    /**
     * 上传多张图片
     * @param webUrl
     * @param requestParams
     * @param picList
     * @param uploadKeyName
     * @param pdfSizeMax
     * @param pdfPxMax
     */
    public synchronized void submitHttpRequest_uploadPicture(final String webUrl, final ArrayMap<String, Object> requestParams, final ArrayList<String> picList, final String uploadKeyName, final int pdfSizeMax, final int pdfPxMax) {
        MyApplication.actionThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Posts the parameters plus every image in picList, each one compressed before it
                // is attached.
                sendHttpPost_uploadMorePicPHP(webUrl, requestParams, picList, uploadKeyName, pdfSizeMax, pdfPxMax);
            }
        });
    }

    /**
     * 删除已经压缩的图片文件
     *
     * @param picPath
     */
    private void deletePicFile(String picPath) {
        // A null path, from a request that never compressed an image, is ignored, and a failed
        // delete is not reported.
        if (picPath != null) {
            File picFile = new File(picPath);
            if (picFile != null && picFile.exists()) {
                picFile.delete();
            }
        }
    }

    /**
     * 提交GetHttp请求
     *
     * @param requestUrl
     */
    private synchronized void sendHttpGet_PHP(String requestUrl) {
        // The network check comes first. With no network the request is not attempted and
        // NETWORK_CONNECT_FAILURE is reported.
        boolean networkState = BasicUtil.getNetworkState();
        RespondResult result = new RespondResult();
        result.requestUrl = requestUrl;
        if (networkState) {
            String respondStr = "";
            BasicHttpContext localContext = new BasicHttpContext();
            // Reinstalls the same zero-retry handler that the constructor set.
            client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
            HttpGet httpget = new HttpGet(requestUrl);
            try {
                HttpResponse response = client.execute(httpget, localContext);
                // The flag is set before the body is read, so any response counts as success
                // whatever its status code. If reading the body throws, the catch below sets it
                // back to false.
                result.requestSucceed = true;
                respondStr = EntityUtils.toString(response.getEntity());
                result.respondStr = respondStr;
            } catch (ConnectTimeoutException e) {
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.SERVICE_CONNECT_FAILURE;
            } catch (SocketTimeoutException e) {
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.RESPONSE_TIMEOUT;
            } catch (SocketException e) {
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.NETWORK_CONNECT_FAILURE;
            } catch (Exception e) {
                e.printStackTrace();
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.OTHER_ERROR;
            }
        } else {
            result.requestSucceed = false;
            result.failureCode = RequestFailureCode.NETWORK_CONNECT_FAILURE;
        }
        // handler is null after release, and in that case the result is dropped.
        if (handler != null) {
            Message msgFinish = handler.obtainMessage();
            msgFinish.what = HTTP_REQUEST_RESULT;
            msgFinish.obj = result;
            handler.sendMessage(msgFinish);
        }
    }

    /**
     * 提交PostHttp请求
     *
     * @param requestUrl
     * @param requestParams   上传参数的集合
     * @param uploadPicUrl    上传图片的地址
     * @param uploadParamName 上传图片的参数名
     */
    private synchronized void sendHttpPost_PHP(String requestUrl, ArrayMap<String, Object> requestParams, String uploadPicUrl, String uploadParamName, int pdfSizeMax, int pdfPxMax,ArrayMap<String, Object> headParams) {
        boolean networkState = BasicUtil.getNetworkState();
        RespondResult result = new RespondResult();
        result.requestUrl = requestUrl;
        // 压缩资源
        String compressImageFilePath = null;
        // Cleared for each request; it receives the new entity length later in the try block.
        this.totalSize=0;
        if (networkState) {
            String respondStr = "";
            // This block only logs the parameters; the inner null check repeats the outer one.
            if (requestParams != null && requestParams.size() > 0) {
                if (requestParams != null)
                    for (String requestKey : requestParams.keySet()) {
                        LogTools.println(logTag, "请求的参数----------" + requestKey + "=" + requestParams.get(requestKey));
                    }

            }
            BasicHttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(requestUrl);
            LogTools.println(logTag, "接口请求地址sssss=" + requestUrl);

            //添加头信息
            if(headParams!=null){
                for (String headKey : headParams.keySet()) {
                    LogTools.println(logTag, "添加头信息="+headKey+"="+headParams.get(headKey));
                    // Each header value is sent as its toString form.
                    httpPost.addHeader(headKey,headParams.get(headKey).toString());
                }
            }

            // A plain header named charset; the charset of the body is carried by each StringBody.
            httpPost.addHeader("charset", "UTF-8");
            CustomMultipartEntity reqEntity = new CustomMultipartEntity(new CustomMultipartEntity.ProgressListener() {
                @Override
                public void transferred(long num) {
                    // Progress is computed as a whole percent: for example, 5000 of 20000 bytes
                    // gives 0.25 × 100 = 25. The float division keeps integer division from
                    // truncating every partial value to 0.
                    int percent = (int) (((float) num / totalSize) * 100);
                    if (mHanlder != null) {
                        Message message = mHanlder.obtainMessage();
                        // Progress messages use what 44, which differs from HTTP_REQUEST_RESULT,
                        // and go to mHanlder rather than to the result handler.
                        message.what = 44;
                        message.obj = percent;
                        mHanlder.sendMessage(message);
                    }
                }
            });

            try {
                if (requestParams != null)
                    if (!requestParams.isEmpty()) {
                        for (String key : requestParams.keySet()) {
                            // A null value is sent as an empty text part, so the key still reaches
                            // the server.
                            if (requestParams.get(key) == null) {
                                reqEntity.addPart(key, new StringBody("", Charset.forName("UTF-8")));
                            } else {
                                reqEntity.addPart(key, new StringBody(requestParams.get(key).toString(), Charset.forName("UTF-8")));
                            }
                        }
                    }
                if (uploadPicUrl != null && uploadPicUrl.length() > 0) {
                    File uploadPicFile = new File(uploadPicUrl);
                    // If the file does not exist, the image is skipped and the request goes out
                    // with only the text parts.
                    if (uploadPicFile != null && uploadPicFile.exists()) {
                        LogTools.println(logTag, "上传图片存在地址----------" + uploadPicUrl);
                        CompressPictureUtil compressPictureUtil = new CompressPictureUtil();
                        // The compressed copy is uploaded, not the original. Its path is kept so
                        // the copy can be deleted after the result is posted.
                        compressImageFilePath = compressPictureUtil.compressImage(uploadPicUrl, pdfSizeMax, pdfPxMax);
                        // The file name in the part header is fixed and does not depend on the
                        // source file.
                        reqEntity.addPart(uploadParamName, new InputStreamKnownSizeBody(new FileInputStream(compressImageFilePath), "image/pjpeg", "fengjie.jpg"));
                    }
                }
                // This must follow the last addPart, so that the length the listener divides by
                // includes every part.
                totalSize=reqEntity.getContentLength();
                httpPost.setEntity(reqEntity);
                HttpResponse response = client.execute(httpPost, localContext);
                result.requestSucceed = true;
                respondStr = EntityUtils.toString(response.getEntity());
                result.respondStr = respondStr.trim();
            } catch (ConnectTimeoutException e) {
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.SERVICE_CONNECT_FAILURE;
            } catch (SocketTimeoutException e) {
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.RESPONSE_TIMEOUT;
            } catch (SocketException e) {
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.NETWORK_CONNECT_FAILURE;
            } catch (Exception e) {
                e.printStackTrace();
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.OTHER_ERROR;
            }
        } else {
            result.requestSucceed = false;
            result.failureCode = RequestFailureCode.NETWORK_CONNECT_FAILURE;
        }
        if (handler != null) {
            Message msgFinish = handler.obtainMessage();
            msgFinish.what = HTTP_REQUEST_RESULT;
            msgFinish.obj = result;
            handler.sendMessage(msgFinish);
        }
        // Runs after the result has been posted, whether the request succeeded or failed.
        deletePicFile(compressImageFilePath);
    }

    /**
     * 提交PostHttp请求
     *
     * @param requestUrl
     * @param requestParams   上传参数的集合
     * @param uploadPicUrlList    上传图片的地址
     */
    private synchronized void sendHttpPost_uploadMorePicPHP(String requestUrl, ArrayMap<String, Object> requestParams, ArrayList<String> uploadPicUrlList, String uploadParamName, int pdfSizeMax, int pdfPxMax) {
        // Same flow as the single-image post, except that a list of images is compressed and
        // attached, and no extra headers are added.
        boolean networkState = BasicUtil.getNetworkState();
        RespondResult result = new RespondResult();
        result.requestUrl = requestUrl;
        // 压缩资源
        ArrayList<String> compressImageFilePathList = null;
        this.totalSize=0;
        if (networkState) {
            String respondStr = "";
            if (requestParams != null && requestParams.size() > 0) {
                if (requestParams != null)
                    for (String requestKey : requestParams.keySet()) {
                        LogTools.println(logTag, "请求的参数----------" + requestKey + "=" + requestParams.get(requestKey));
                    }

            }
            BasicHttpContext localContext = new BasicHttpContext();
            client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
            HttpPost httpPost = new HttpPost(requestUrl);
            LogTools.println(logTag, "接口请求地址sssss=" + requestUrl);
            httpPost.addHeader("charset", "UTF-8");
            CustomMultipartEntity reqEntity = new CustomMultipartEntity(new CustomMultipartEntity.ProgressListener() {
                @Override
                public void transferred(long num) {
                    int percent = (int) (((float) num / totalSize) * 100);
                    if (mHanlder != null) {
                        Message message = mHanlder.obtainMessage();
                        message.what = 44;
                        message.obj = percent;
                        mHanlder.sendMessage(message);
                    }
                }
            });

            try {
                if (requestParams != null)
                    if (!requestParams.isEmpty()) {
                        for (String key : requestParams.keySet()) {
                            if (requestParams.get(key) == null) {
                                reqEntity.addPart(key, new StringBody("", Charset.forName("UTF-8")));
                            } else {
                                reqEntity.addPart(key, new StringBody(requestParams.get(key).toString(), Charset.forName("UTF-8")));
                            }
                        }
                    }
                // A null or empty list sends only the text parameters.
                if(uploadPicUrlList!=null&& uploadPicUrlList.size()>0){
                    compressImageFilePathList=new ArrayList<>();
                    for(int i=0;i<uploadPicUrlList.size();i++){
                        LogTools.println(logTag, "上传图片存在地址----------" + uploadPicUrlList.get(i));
                        CompressPictureUtil compressPictureUtil = new CompressPictureUtil();
                        String compressImagePic = compressPictureUtil.compressImage(uploadPicUrlList.get(i), pdfSizeMax, pdfPxMax);
                        // Each path is recorded before its part is added. A compressed file
                        // created before a later failure is therefore still deleted at the end.
                        compressImageFilePathList.add(compressImagePic);
                        // Parts are named by list index: the first image goes as voice_pic0 and
                        // the third as voice_pic2.
                        reqEntity.addPart("voice_pic"+i, new InputStreamKnownSizeBody(new FileInputStream(compressImagePic), "image/pjpeg", "sss.jpg"));
                    }
                }
                totalSize=reqEntity.getContentLength();
                httpPost.setEntity(reqEntity);
                HttpResponse response = client.execute(httpPost, localContext);
                result.requestSucceed = true;
                respondStr = EntityUtils.toString(response.getEntity());
                result.respondStr = respondStr.trim();
            } catch (ConnectTimeoutException e) {
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.SERVICE_CONNECT_FAILURE;
            } catch (SocketTimeoutException e) {
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.RESPONSE_TIMEOUT;
            } catch (SocketException e) {
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.NETWORK_CONNECT_FAILURE;
            } catch (Exception e) {
                // Unlike the other send paths, no stack trace is printed here for unexpected
                // errors.
                result.requestSucceed = false;
                result.failureCode = RequestFailureCode.OTHER_ERROR;
            }
        } else {
            result.requestSucceed = false;
            result.failureCode = RequestFailureCode.NETWORK_CONNECT_FAILURE;
        }
        if (handler != null) {
            Message msgFinish = handler.obtainMessage();
            msgFinish.what = HTTP_REQUEST_RESULT;
            msgFinish.obj = result;
            handler.sendMessage(msgFinish);
        }
        // Every compressed copy recorded above is deleted once the result has been posted.
        if(compressImageFilePathList!=null){
            for(String path:compressImageFilePathList){
                deletePicFile(path);
            }
        }
    }

    /**
     * 取消网络连接
     */
    private void shutdownHttpClient() {
        // Shutting down the connection manager closes the client's connections. A request still
        // running on a pool thread then fails, and freedomShutDown keeps that failure from
        // reaching requestFailureMessage.
        if (client != null && client.getConnectionManager() != null) {
            client.getConnectionManager().shutdown();
            freedomShutDown = true;
            client = null;
        }
    }
}
