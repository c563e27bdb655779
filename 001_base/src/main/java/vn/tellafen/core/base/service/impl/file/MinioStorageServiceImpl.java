package vn.tellafen.core.base.service.impl.file;

import java.io.IOException;

import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

import vn.tellafen.core.base.service.FileStorageService;

/**
 * MinIO backend, chosen only when no local path is set and spring.minio.url is.
 */
@Component
public class MinioStorageServiceImpl implements FileStorageService {

    @Override
    public String saveFile(MultipartFile file) throws IOException {
        return null;
    }
}
