package com.belvefen.kduck.module.file.config;

import com.belvefen.kduck.module.file.service.FileEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Stand-in for kduck's file storage: each file's content in one folder on disk, named by its file id.
 */
public class FileStorage {

    private final File folder;

    public FileStorage(String config) {
        this.folder = new File(config);
    }

    public InputStream getFile(FileEntity file) {
        try {
            return Files.newInputStream(new File(folder, file.getFileId()).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveFile(FileEntity file, InputStream content) {
        try (InputStream in = content) {
            Files.createDirectories(folder.toPath());
            Files.copy(in, new File(folder, file.getFileId()).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
