package com.belvefen.kduck.module.file.service;

import com.belvefen.kduck.module.file.config.FileStorage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stand-in for kduck's file service: each file's record in table KDUCK_FILE, its content in the storage of its define.
 */
@Service
public class FileService {

    private static final BeanPropertyRowMapper<FileEntity> ROW_MAPPER = new BeanPropertyRowMapper<>(FileEntity.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private FileDefineService fileDefineService;
    @Autowired
    private RuleResolverFactory ruleResolverFactory;

    /**
     * Stores each file in the group and answers the record of the last one. The platform passes false for the
     * last flag; this stand-in only adds files.
     */
    public FileEntity addFile(String groupCode, String creatorId, MultipartFile[] files, boolean replace) {
        FileEntity fileEntity = null;
        for (MultipartFile file : files) {
            try {
                fileEntity = addFile(groupCode, file.getOriginalFilename(), creatorId, file.getContentType(),
                        file.getSize(), file.getInputStream());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return fileEntity;
    }

    public FileEntity addFile(String groupCode, String fileName, String creatorId, String mimeType, long fileSize,
                              InputStream inputStream) {
        FileEntity fileEntity = new FileEntity();
        fileEntity.setFileId(UUID.randomUUID().toString().replace("-", ""));
        fileEntity.setGroupCode(groupCode);
        fileEntity.setFileName(fileName);
        fileEntity.setMimeType(mimeType);
        fileEntity.setFileSize(fileSize);
        fileEntity.setCreatorId(creatorId);
        fileEntity.setFileDefineId(FileDefineService.DEFAULT_DEFINE_ID);
        fileEntity.setCreateTime(new Date());
        getStorage(fileEntity).saveFile(fileEntity, inputStream);
        jdbcTemplate.update("INSERT INTO KDUCK_FILE(FILE_ID, GROUP_CODE, FILE_NAME, MIME_TYPE, FILE_SIZE, CREATOR_ID, "
                        + "FILE_DEFINE_ID, CREATE_TIME) VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
                fileEntity.getFileId(), groupCode, fileName, mimeType, fileSize, creatorId,
                fileEntity.getFileDefineId(), fileEntity.getCreateTime());
        return fileEntity;
    }

    /**
     * The records of the groups' files, oldest first; only the creator's when a creator is given.
     */
    public List<FileEntity> listFilesByGroupId(String[] groupIds, String creatorId) {
        return Arrays.stream(groupIds)
                .flatMap(groupId -> jdbcTemplate.query("SELECT * FROM KDUCK_FILE WHERE GROUP_CODE = ? ORDER BY CREATE_TIME",
                        ROW_MAPPER, groupId).stream())
                .filter(file -> creatorId == null || creatorId.equals(file.getCreatorId()))
                .collect(Collectors.toList());
    }

    /**
     * Writes the file's content to the stream.
     */
    public void getOutputStream(String fileId, OutputStream outputStream) {
        FileEntity fileEntity = jdbcTemplate.queryForObject("SELECT * FROM KDUCK_FILE WHERE FILE_ID = ?", ROW_MAPPER, fileId);
        try (InputStream in = getStorage(fileEntity).getFile(fileEntity)) {
            in.transferTo(outputStream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private FileStorage getStorage(FileEntity fileEntity) {
        FileDefine fileDefine = fileDefineService.getFileDefine(fileEntity.getFileDefineId());
        return ruleResolverFactory.getRuleResolver(fileDefine.getDefineRuleClass(), fileDefine.getFileDefineConfig());
    }
}
