/*
 * Uploads a multipart file to a MinIO bucket set through spring.minio properties. It reuses
 * FileStorageServiceImpl's naming, so object names are a random UUID plus the upload's extension.
 */
package vn.tellafen.core.base.service.impl.file;

import io.minio.BucketExistsArgs;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import io.minio.PutObjectArgs;
import io.minio.errors.MinioException;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

import vn.tellafen.core.base.service.FileStorageService;

@Component
public class MinioStorageServiceImpl implements FileStorageService {

    @Value("${spring.minio.url:#{null}}")
    private String url;
    @Value("${spring.minio.access-key:#{null}}")
    private String accessKey;
    @Value("${spring.minio.secret-key:#{null}}")
    private String secretKey;
    @Value("${spring.minio.bucket:#{null}}")
    private String bucket;

    /**
     * Puts the upload into the bucket (made if missing) under a new unique name and returns that
     * object name.
     */
    @Override
    public String saveFile(MultipartFile file) throws IOException {
        // A new client is built on each call from the injected endpoint and credentials.
        MinioClient client = MinioClient.builder().endpoint(url).credentials(accessKey, secretKey).build();
        String objectName = FileStorageServiceImpl.uniqueFileName(file);
        try (InputStream inputStream = file.getInputStream()) {
            // Creates the bucket when it is missing, so the first upload to a new bucket does not
            // fail on a missing bucket.
            if (!client.bucketExists(BucketExistsArgs.builder().bucket(bucket).build())) {
                client.makeBucket(MakeBucketArgs.builder().bucket(bucket).build());
            }
            // Passes the known object size with part size -1, letting the client choose the part
            // size.
            client.putObject(PutObjectArgs.builder().bucket(bucket).object(objectName)
                    .stream(inputStream, file.getSize(), -1).build());
        } catch (MinioException | GeneralSecurityException e) {
            // Wraps MinIO and security errors in IOException, so callers handle one checked
            // exception type.
            throw new IOException(e);
        }
        return objectName;
    }
}
