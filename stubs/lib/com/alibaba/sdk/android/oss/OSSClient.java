// Stand-in for Aliyun OSS Android SDK: a local object store under <filesDir>/oss/<bucket>/<key>; public URLs are file:// URLs of the stored files.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.RestoreObjectRequest;
import com.alibaba.sdk.android.oss.model.RestoreObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "oss-task");
        t.setDaemon(true);
        return t;
    });

    private final File root;

    /**
     * Takes only a Context; the SDK's OSSClient also needs an endpoint and a credential provider.
     */
    public OSSClient(Context context) {
        root = new File(context.getFilesDir(), "oss");
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        String bucket = request.getBucketName();
        String key = request.getObjectKey();
        if (bucket == null || bucket.isEmpty() || key == null || key.isEmpty()) {
            throw new ClientException("bucket name and object key must not be empty");
        }
        byte[] data = request.getUploadData();
        if (data == null) {
            String path = request.getUploadFilePath();
            if (path == null || !new File(path).isFile()) {
                throw new ClientException("upload file not found: " + path);
            }
            try {
                data = Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                throw new ClientException("cannot read " + path, e);
            }
        }
        File file = objectFile(bucket, key);
        synchronized (this) {
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new ClientException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                throw new ClientException("cannot write " + file, e);
            }
        }
        return new PutObjectResult(md5(data), newRequestId());
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return run(request, callback, () -> putObject(request));
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return Uri.fromFile(objectFile(bucketName, objectKey)).toString();
    }

    @Override
    public OSSAsyncTask<ListObjectsResult> asyncListObjects(ListObjectsRequest request,
            OSSCompletedCallback<ListObjectsRequest, ListObjectsResult> callback) {
        return run(request, callback, () -> {
            File bucketDir = new File(root, request.getBucketName());
            if (!bucketDir.isDirectory()) {
                throw notFound("NoSuchBucket", "The specified bucket does not exist.");
            }
            String prefix = request.getPrefix() == null ? "" : request.getPrefix();
            List<String> keys = new ArrayList<>();
            collectKeys(bucketDir, "", keys);
            Collections.sort(keys);
            List<OSSObjectSummary> summaries = new ArrayList<>();
            for (String key : keys) {
                // Every matching key comes back in one result; the service answers at most 100
                // keys by default and pages the rest through markers, and it also groups keys by a
                // delimiter.
                if (key.startsWith(prefix)) {
                    File file = new File(bucketDir, key);
                    summaries.add(new OSSObjectSummary(key, md5(readFile(file)), new Date(file.lastModified())));
                }
            }
            return new ListObjectsResult(summaries);
        });
    }

    @Override
    public OSSAsyncTask<RestoreObjectResult> asyncRestoreObject(RestoreObjectRequest request,
            OSSCompletedCallback<RestoreObjectRequest, RestoreObjectResult> callback) {
        return run(request, callback, () -> {
            String bucket = request.getBucketName();
            String key = request.getObjectKey();
            if (bucket == null || key == null || !objectFile(bucket, key).isFile()) {
                throw notFound("NoSuchKey", "The specified key does not exist.");
            }
            // Any stored object answers 200 at once here; the service answers 202 when a restore
            // starts, 409 while one is running, and rejects objects that are not in archive
            // storage.
            return new RestoreObjectResult(200);
        });
    }

    private interface Call<R> {
        R call() throws ClientException, ServiceException;
    }

    private static <Q, R> OSSAsyncTask<R> run(Q request, OSSCompletedCallback<Q, R> callback, Call<R> call) {
        Callable<R> task = () -> {
            try {
                R result = call.call();
                if (callback != null) {
                    callback.onSuccess(request, result);
                }
                return result;
            } catch (ClientException e) {
                if (callback != null) {
                    callback.onFailure(request, e, null);
                }
                throw e;
            } catch (ServiceException e) {
                if (callback != null) {
                    callback.onFailure(request, null, e);
                }
                throw e;
            }
        };
        return new OSSAsyncTask<>(EXECUTOR.submit(task));
    }

    private File objectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    private static void collectKeys(File dir, String base, List<String> keys) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectKeys(child, base + child.getName() + "/", keys);
            } else {
                keys.add(base + child.getName());
            }
        }
    }

    private static byte[] readFile(File file) throws ClientException {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new ClientException("cannot read " + file, e);
        }
    }

    private static ServiceException notFound(String errorCode, String message) {
        // The host id is always "localhost" here; the service reports its own host id.
        return new ServiceException(404, message, errorCode, newRequestId(), "localhost", message);
    }

    private static String newRequestId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
