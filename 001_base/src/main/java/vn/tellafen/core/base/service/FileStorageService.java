/*
 * Contract for storing an uploaded multipart file and returning a name for what was stored.
 */
package vn.tellafen.core.base.service;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

public interface FileStorageService {

    String saveFile(MultipartFile file) throws IOException;
}
