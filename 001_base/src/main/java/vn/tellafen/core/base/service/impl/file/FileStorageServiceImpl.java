package vn.tellafen.core.base.service.impl.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

import vn.tellafen.core.base.service.FileStorageService;

/**
 * Local-path backend, chosen by the factory when application.file.storage.path is set.
 */
@Component
public class FileStorageServiceImpl implements FileStorageService {

    @Value("${application.file.storage.path:#{null}}")
    private String fileStoragePath;

    /**
     * Writes the upload into the storage folder under a new unique name and returns that name.
     */
    @Override
    public String saveFile(MultipartFile file) throws IOException {
        Path folder = Files.createDirectories(Path.of(fileStoragePath));
        String fileName = uniqueFileName(file);
        file.transferTo(folder.resolve(fileName));
        return fileName;
    }

    /**
     * A random name that keeps the upload's extension.
     */
    static String uniqueFileName(MultipartFile file) {
        String extension = StringUtils.getFilenameExtension(file.getOriginalFilename());
        return UUID.randomUUID() + (StringUtils.hasLength(extension) ? "." + extension : "");
    }
}
