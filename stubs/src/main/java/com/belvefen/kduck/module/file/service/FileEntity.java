package com.belvefen.kduck.module.file.service;

import java.util.Date;

import lombok.Data;

/**
 * Stand-in for kduck's file record, one row of table KDUCK_FILE.
 */
@Data
public class FileEntity {

    private String fileId;
    private String groupCode;
    private String fileName;
    private String mimeType;
    private Long fileSize;
    private String creatorId;
    private String fileDefineId;
    private Date createTime;
}
