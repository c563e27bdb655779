/*
 * Picks which FileStorageService handles uploads, based on the configured properties. A local
 * storage path takes priority over a MinIO URL. Both implementations are injected up front, and
 * the choice is made again on every call to getFileStorageService.
 */
package vn.tellafen.core.base.service;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import vn.tellafen.core.base.utils.StringUtils;

@Component
public class FileStorageFactoryService {

    @Value("${application.file.storage.path:#{null}}")
    private String fileStoragePath;
    @Value("${spring.minio.url:#{null}}")
    private String minioUrl;

    private final FileStorageService fileStorageServiceImpl;
    private final FileStorageService minioStorageServiceImpl;

    /**
     * If neither property is set (both default to null), this throws IllegalArgumentException at
     * call time, not at startup. A blank value counts as unset.
     */
    public FileStorageService getFileStorageService() {
        if (StringUtils.isNotBlank(this.fileStoragePath)) {
            return this.fileStorageServiceImpl;
        } else if (StringUtils.isNotBlank(this.minioUrl)) {
            return this.minioStorageServiceImpl;
        } else {
            throw new IllegalArgumentException("Invalid storage type");
        }
    }

    public FileStorageFactoryService(final FileStorageService fileStorageServiceImpl,
                                     final FileStorageService minioStorageServiceImpl) {
        this.fileStorageServiceImpl = fileStorageServiceImpl;
        this.minioStorageServiceImpl = minioStorageServiceImpl;
    }
}
