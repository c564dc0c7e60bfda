package com.belvefen.kduck.module.file.service;

import com.belvefen.kduck.module.file.config.FileStorage;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Stand-in for kduck's file defines: one define, a {@link FileStorage} in the folder set by kduck.file.folder.
 */
@Service
public class FileDefineService {

    public static final String DEFAULT_DEFINE_ID = "local";

    @Value("${kduck.file.folder}")
    private String folder;

    public FileDefine getFileDefine(String fileDefineId) {
        return new FileDefine(fileDefineId, FileStorage.class.getName(), folder);
    }
}
