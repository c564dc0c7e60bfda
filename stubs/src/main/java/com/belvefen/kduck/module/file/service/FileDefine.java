package com.belvefen.kduck.module.file.service;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Stand-in for kduck's file define: where a file's content is kept, as the class of its storage and that storage's config.
 */
@Data
@AllArgsConstructor
public class FileDefine {

    private String fileDefineId;
    private String defineRuleClass;
    private String fileDefineConfig;
}
