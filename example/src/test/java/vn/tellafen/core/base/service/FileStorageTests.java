/*
 * Checks that the storage factory returns the local-disk backend or the MinIO backend depending on
 * the configured properties, and refuses to choose when neither is set. Each test builds a small
 * context from the factory and the two backend classes, asks the factory for a service, saves the
 * same upload and reads the bytes back from where that backend put them. A configured path wins
 * even when a MinIO URL is also set.
 */
package vn.tellafen.core.base.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.nio.file.Files;
import java.nio.file.Path;

import io.minio.GetObjectArgs;
import io.minio.MinioClient;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.mock.web.MockMultipartFile;

import vn.tellafen.core.base.service.impl.file.FileStorageServiceImpl;
import vn.tellafen.core.base.service.impl.file.MinioStorageServiceImpl;

/**
 * The factory and both backends as the service's component scan joins them; MinIO is s3rver.
 */
class FileStorageTests {

    /**
     * Endpoint of the s3rver instance that the MinIO test needs to be listening; the same value is
     * also used as the access key and secret key.
     */
    private static final String S3RVER = "http://localhost:9000";

    /**
     * Only these three classes are registered, with no auto-configuration, so each test's
     * properties alone decide which backend the factory returns.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withUserConfiguration(FileStorageFactoryService.class, FileStorageServiceImpl.class, MinioStorageServiceImpl.class);

    /**
     * The original name has two dots, so the ".pdf" checks show that the saved name keeps the last
     * extension.
     */
    private final MockMultipartFile upload = new MockMultipartFile("file", "report.final.pdf", "application/pdf",
            "%PDF-1.4 test".getBytes());

    @Test
    void localPathSavesIntoTheFolder(@TempDir Path folder) {
        runner.withPropertyValues("application.file.storage.path=" + folder.resolve("files"), "spring.minio.url=" + S3RVER)
                .run(context -> {
                    FileStorageService storage = context.getBean(FileStorageFactoryService.class).getFileStorageService();
                    assertThat(storage).isInstanceOf(FileStorageServiceImpl.class);
                    String name = storage.saveFile(upload);
                    // Saving the same upload twice gives two different names, so each call
                    // generates a fresh name instead of reusing the original file name.
                    assertThat(name).endsWith(".pdf").isNotEqualTo(storage.saveFile(upload));
                    assertThat(Files.readAllBytes(folder.resolve("files").resolve(name))).isEqualTo(upload.getBytes());
                });
    }

    @Test
    void minioPutsIntoTheBucket() {
        // The nanoTime suffix gives every run its own bucket, so objects left over from earlier
        // runs cannot satisfy the read-back.
        String bucket = "uploads-" + System.nanoTime();
        runner.withPropertyValues("spring.minio.url=" + S3RVER, "spring.minio.access-key=S3RVER",
                        "spring.minio.secret-key=S3RVER", "spring.minio.bucket=" + bucket)
                .run(context -> {
                    FileStorageService storage = context.getBean(FileStorageFactoryService.class).getFileStorageService();
                    assertThat(storage).isInstanceOf(MinioStorageServiceImpl.class);
                    String name = storage.saveFile(upload);
                    assertThat(name).endsWith(".pdf");
                    // A separate client reads the object back by the returned name, which proves
                    // the bytes reached the bucket.
                    MinioClient client = MinioClient.builder().endpoint(S3RVER).credentials("S3RVER", "S3RVER").build();
                    try (var stored = client.getObject(GetObjectArgs.builder().bucket(bucket).object(name).build())) {
                        assertThat(stored.readAllBytes()).isEqualTo(upload.getBytes());
                    }
                });
    }

    @Test
    void noStorageConfiguredIsRefused() {
        // The context itself starts without any storage properties; the refusal comes only when
        // the factory is asked for a service.
        runner.run(context -> assertThatThrownBy(() -> context.getBean(FileStorageFactoryService.class).getFileStorageService())
                .isInstanceOf(IllegalArgumentException.class).hasMessage("Invalid storage type"));
    }
}
