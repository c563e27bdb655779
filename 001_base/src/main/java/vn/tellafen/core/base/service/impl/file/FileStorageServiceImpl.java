package vn.tellafen.core.base.service.impl.file;

import java.io.IOException;

import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

import vn.tellafen.core.base.service.FileStorageService;

/**
 * Local-path backend, chosen by the factory when application.file.storage.path is set.
 */
@Component
public class FileStorageServiceImpl implements FileStorageService {

    @Override
    public String saveFile(MultipartFile file) throws IOException {
        return null;
    }

}
