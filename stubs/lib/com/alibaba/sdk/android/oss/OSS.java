// Stand-in for Aliyun OSS Android SDK: the client interface the app calls (implemented by OSSClient).
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.RestoreObjectRequest;
import com.alibaba.sdk.android.oss.model.RestoreObjectResult;

/**
 * Declares only these five calls; the SDK's OSS interface has many more, such as getObject,
 * deleteObject and multipart upload.
 */
public interface OSS {

    PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException;

    OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);

    String presignPublicObjectURL(String bucketName, String objectKey);

    OSSAsyncTask<ListObjectsResult> asyncListObjects(ListObjectsRequest request,
            OSSCompletedCallback<ListObjectsRequest, ListObjectsResult> callback);

    OSSAsyncTask<RestoreObjectResult> asyncRestoreObject(RestoreObjectRequest request,
            OSSCompletedCallback<RestoreObjectRequest, RestoreObjectResult> callback);
}
